/*
 * Callback that Jq_HttpClient invokes on the main thread with each request's resulting bean.
 */
package com.jq.commont.net;

import com.jq.commont.bean.Base_Bean;

public interface Jq_HttpLinstener {
    void onResult(Base_Bean data);
}
