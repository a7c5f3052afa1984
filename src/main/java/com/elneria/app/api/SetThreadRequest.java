package com.elneria.app.api;

import com.jq.commont.net.Jq_HttpLinstener;

/**
 * The name CompressSendListener imports for ServerApi.SetThreadRequest: posts a thread to the circle fid.
 */
public class SetThreadRequest extends ServerApi.SetThreadRequest {

	public SetThreadRequest(String fid, Jq_HttpLinstener linstener) {
		super(fid, linstener);
	}
}
