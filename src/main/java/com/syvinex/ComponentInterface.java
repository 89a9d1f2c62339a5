/*
 * Declares the two lifecycle hooks, initial and update, that Component implements.
 */
package com.syvinex;

interface ComponentInterface {
    public void initial();

    public void update();
}
