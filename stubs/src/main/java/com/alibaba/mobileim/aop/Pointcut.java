// Stand-in for the Alibaba IM SDK (not served by any registry).
// Token handed to customisation classes such as IMNotification.
package com.alibaba.mobileim.aop;

public class Pointcut {
    public Pointcut() {
    }
}
