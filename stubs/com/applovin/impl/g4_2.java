// Stand-in for an ad SDK task manager (R8-renamed): runs a task's work on the executor.
package com.applovin.impl;

import java.util.concurrent.Executor;

public class g4_2 {
    public abstract static class b_2 implements Runnable {
    }

    public static void a(g4_2 manager, Executor executor, b_2 task) {
        executor.execute(task);
    }
}
