package cn.fennetix.todaymed.module.base;

public interface IBasePresenter {

    /**
     * Drops what was loaded and loads the first page again.
     */
    void doRefresh();

    void doShowNetError();
}
