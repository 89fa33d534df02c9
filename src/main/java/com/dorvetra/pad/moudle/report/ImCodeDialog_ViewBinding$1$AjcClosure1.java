package com.dorvetra.pad.moudle.report;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure. It unpacks the listener, view and join point from its state and runs the
 * real click body.
 */
public class ImCodeDialog_ViewBinding$1$AjcClosure1 extends AroundClosure { public ImCodeDialog_ViewBinding$1$AjcClosure1(Object[] args) { super(args); } public Object run(Object[] args) { Object[] state = (Object[])this.state; {ImCodeDialog_ViewBinding$1.doClick_aroundBody0((ImCodeDialog_ViewBinding$1)state[0], (android.view.View)state[1], (org.aspectj.lang.JoinPoint)state[2]);}return null; } }
