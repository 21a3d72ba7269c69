/*
 * Declares how to build an ExecutorService from a ThreadFactory and an int.
 */
package com.google.android.gms.internal.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory {
  ExecutorService createExecutor(ThreadFactory threadFactory, int i);
}
