/*
 * Single-method interface with a no-argument run().
 */
package com.fentenix.pay.mobile.iapppaysecservice.pages;

public interface PayStep {

    public void run();
}
