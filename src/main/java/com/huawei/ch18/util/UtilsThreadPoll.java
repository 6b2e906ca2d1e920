/*
 * Lazily creates three shared static executors on first use and submits work to them: an unbounded
 * cached pool, a fixed pool of three threads, and a five-thread scheduled pool for repeating
 * tasks. Each executor is created once and reused by every later call.
 */
package com.huawei.ch18.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 功能描述：线程池  里面需要的功能比较简单可以自定义
 *
 */
public class UtilsThreadPoll {
    private static ExecutorService cachedService = null; // cached缓冲池

    private static ExecutorService fixedService = null;  // fixed控制池

    private static ScheduledExecutorService scheduledService = null;   // scheduled计划池

    /**
     * 增加缓冲池
     */
    public static void addCachedThreadPoll(Runnable thread) {
        // 创建一个缓冲池
        if (cachedService == null) {
            cachedService = Executors.newCachedThreadPool();
        }
        cachedService.execute(thread); // 提交一个任务
    }

    /**
     * 增加控制池
     */
    public static void addFixedThreadPoll(Runnable thread) {
        // 创建一个控制并发线程数的控制池
        if (fixedService == null) {
            // At most three tasks run at once and the rest wait in the queue, so a slow network
            // check delays other work submitted here.
            fixedService = Executors.newFixedThreadPool(3);
        }
        fixedService.execute(thread); // 提交一个任务
    }

    /**
     * 增加计划池
     */
    public static void addScheduledThreadPoll(Runnable thread, int startTime, int endTime) {
        // 延迟 startTime秒  后每 间隔endTime秒  执行一次
        if (scheduledService == null) {
            scheduledService = Executors.newScheduledThreadPool(5);
        }
        // startTime is the first delay and endTime the period, both in seconds, so (r, 2, 5) runs
        // r at 2 s, 7 s, 12 s and so on; a zero period throws IllegalArgumentException, and a run
        // that throws stops later repeats.
        scheduledService.scheduleAtFixedRate(thread, startTime, endTime, TimeUnit.SECONDS);
    }

}
