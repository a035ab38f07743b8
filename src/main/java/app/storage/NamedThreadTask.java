package app.storage;

/**
 * 命名线程任务抽象类
 * <p>
 * 一个作为 Runnable 的抽象类，它将设置线程的名称；抽象方法 runTask()
 * 指定要执行的代码，线程中断由抽象方法 onInterrupted() 处理。
 * 最后总会调用 onFinished()。
 */

public abstract class NamedThreadTask implements Runnable {

  protected final String threadName;

  /**
   * 让具体的子类指定自定义名称。
   */
  public NamedThreadTask(String threadName) {
    this.threadName = threadName;
  }

  /**
   * 具体的子类在此给出要执行的工作。
   */
  protected abstract void runTask() throws InterruptedException;

  protected abstract void onInterrupted(InterruptedException e);

  protected abstract void onFinished();

  // 将线程名称设置为 threadName；运行 runTask()；捕获并处理中断；
  // 最后恢复原线程名称并调用 onFinished()。
  @Override
  public final void run() {

    String prevName = Thread.currentThread().getName();

    Thread.currentThread().setName(threadName);

    try {
      runTask();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt(); // 恢复中断标志
      onInterrupted(e);
    } finally {
      Thread.currentThread().setName(prevName);
      onFinished();
    }
  }

}
