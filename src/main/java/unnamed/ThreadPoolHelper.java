/*
 * Static facade over one cached thread pool. The static initializer creates the single instance,
 * and its constructor creates the pool, so execute works as soon as the class loads. Null
 * runnables are ignored, and the Future from submit is discarded, so an exception thrown by a task
 * stays inside that Future.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHelper {

    private static volatile  ThreadPoolHelper instance;
    private static  ExecutorService executor;

    // 初始化放在静态代码块中
    static{
        synchronized(ThreadPoolHelper.class){
            if (null == instance) {
                instance = new ThreadPoolHelper();
            }
        }
    }

    // 将构造方法私有化
    private ThreadPoolHelper() {
        if (null == executor) {
            executor = Executors.newCachedThreadPool();
        }
    }

    /**
     * 向线程池提交一个任务
     *
     */
    public static final void execute(Runnable runnable) {
        if (null != runnable) {
            executor.submit(runnable);
        }
    }

}
