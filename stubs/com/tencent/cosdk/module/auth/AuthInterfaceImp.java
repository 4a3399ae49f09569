/* Stand-in for the COSDK framework, the host program that loads this plug-in. */
package com.tencent.cosdk.module.auth;

public abstract class AuthInterfaceImp implements AuthInterface {
}
