/* Stand-in for the COSDK framework, the host program that loads this plug-in. */
package com.tencent.cosdk.module.pay;

import com.tencent.cosdk.framework.consts.eFlag;

public class InnerPayRet {
	public eFlag ret;
	public int error_code;
	public String msg;
	public String p_orderid;
}
