// Stand-in for Landi's com.landicorp.emv.comm.api.CommParameter (EMV communication library): the
// transport settings of an open; they travel as the robert-comm parameters they hold.
package com.landicorp.emv.comm.api;

public class CommParameter {
	final com.landicorp.robert.comm.adapter.CommParameter parameter;

	public CommParameter(com.landicorp.robert.comm.adapter.CommParameter parameter) {
		this.parameter = parameter;
	}
}
