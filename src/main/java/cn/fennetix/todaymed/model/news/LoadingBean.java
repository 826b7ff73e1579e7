package cn.fennetix.todaymed.model.news;

/**
 * Footer item of a feed list while more can be loaded.
 */
public class LoadingBean {
}
