/*
 * Source abstraction that delivers version information to a VersionCallback.
 */
package app.update;

/**
 * 版本信息数据源抽象
 */
public interface VersionSource {

    void fetchVersion(VersionCallback callback);
}
