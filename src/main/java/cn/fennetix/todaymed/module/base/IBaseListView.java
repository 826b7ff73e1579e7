package cn.fennetix.todaymed.module.base;

import com.uber.autodispose.AutoDisposeConverter;

import java.util.List;

/**
 * A list screen driven by a presenter of type T.
 */
public interface IBaseListView<T> {

    void onShowLoading();

    void onHideLoading();

    void onShowNetError();

    /**
     * Marks the end of the list: nothing more can be loaded.
     */
    void onShowNoMore();

    /**
     * Shows the whole list loaded so far.
     */
    void onSetAdapter(List<?> list);

    /**
     * Ends a subscription when the view goes away, for the presenter's .as(...).
     */
    <X> AutoDisposeConverter<X> bindAutoDispose();
}
