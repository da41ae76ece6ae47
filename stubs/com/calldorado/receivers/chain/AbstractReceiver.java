package com.calldorado.receivers.chain;

import java.util.concurrent.locks.ReentrantLock;

/** Stands in for the caller-ID SDK's receiver chain: its lock and whether a number search is running. */
public abstract class AbstractReceiver {
    public static final ReentrantLock lock = new ReentrantLock();
    public static volatile boolean searchRequestActive;
}
