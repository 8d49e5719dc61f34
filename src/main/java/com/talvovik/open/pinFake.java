package com.talvovik.open;

/**
 * Behaves the same as pin; DialToEnter starts this class when fast start is off.
 */
public class pinFake extends pin{

}
