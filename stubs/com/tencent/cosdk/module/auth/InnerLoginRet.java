/* Stand-in for the COSDK framework, the host program that loads this plug-in. */
package com.tencent.cosdk.module.auth;

import com.tencent.cosdk.framework.consts.eFlag;

public class InnerLoginRet {
	public eFlag ret;
	public int error_code;
	public String msg;
	public String c_openid;
	public String c_accesstoken;
	public String c_nickname;
	public String c_avatar;
	public String c_extinfo;
}
