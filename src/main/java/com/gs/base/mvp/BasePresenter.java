package com.gs.base.mvp;

/**
 * Base of the presenters of the cloud-save screens. The view is null once detached, so results
 * that arrive later must check {@link #getView()}.
 */
public class BasePresenter<V extends IView> implements IPresenter {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    /**
     * False after detachView, so a late result can tell that the view is gone.
     */
    public boolean isViewAttached() {
        return view != null;
    }
}
