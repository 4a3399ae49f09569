/* Stand-in for the COSDK framework, the host program that loads this plug-in. */
package com.tencent.cosdk.module.pay;

public abstract class PayInterfaceImp implements PayInterface {
	protected String name;
}
