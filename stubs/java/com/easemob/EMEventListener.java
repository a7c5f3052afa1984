// Stand-in for the Easemob (Huanxin) chat SDK's event listener: told when messages or unread counts change.
package com.easemob;

public interface EMEventListener {
    void onEvent();
}
