/*
 * Abstract base for process fetchers that keeps a running total size.
 */
package dl.process2;

abstract public class BaseProcessFetcher implements ProcessFetcher {
    long totalSize = 0;
}
