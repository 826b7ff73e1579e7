package cn.fennetix.todaymed.model.news;

/**
 * Footer item of a feed list once nothing more can be loaded.
 */
public class LoadingEndBean {
}
