/*
 * Builds an Android view tree for an activity from a cached page description. loadViewAsync looks
 * up the PageBean by id, wraps a root container chosen by the page's layout name inside a
 * vertical, centred LinearLayout, and then hands the page's children to addAllView. addAllView
 * turns each ComponentBean into a nested container through pageParser or into a widget through
 * parserView. parserView creates the widget with the builder registered under its component name
 * in mBuilders, copies size, position, alignment and type-specific options into it as numbered
 * attributes, and binds any event type. Each component that gets a view is recorded by id in
 * methodHashMap, which is passed to EventManager after the content view is set; every method
 * except the constructor first lets PatchProxy take over the call.
 */
package com.base.jigsaw.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.cache.ViewCache;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.event.BaseEvent;
import com.base.jigsaw.event.EventManager;
import com.base.jigsaw.event.EventPool;
import com.base.jigsaw.event.IEvent;
import com.base.jigsaw.execption.IJException;
import com.base.jigsaw.execption.JExceptionConstant;
import com.base.jigsaw.parser.ComponentBean;
import com.base.jigsaw.parser.PageBean;
import com.base.jigsaw.ui.JigsawActivity;
import com.base.jigsaw.utils.DensityUtil;
import com.base.jigsaw.utils.ResourceUtil;
import com.base.jigsaw.view.base.BaseView;
import com.base.jigsaw.view.widget.button.JButton;
import com.base.jigsaw.view.widget.imageview.JNativeImage;
import com.base.jigsaw.view.widget.textview.JGSTextView;
import com.base.jigsaw.view.widget.textview.JNativeTextView;
import com.base.jigsaw.view.widget.view.JView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.List;

/**
 * 页面管理类
 */
public class ViewManager {
    //热修复重定向入口
    public static ChangeQuickRedirect changeQuickRedirect;
    //存储builder的HashMap
    public final HashMap<String, BaseView.IBuilder> mBuilders = new HashMap<>();
    //存储组件
    public final HashMap<String, ComponentBean> methodHashMap;
    //异常接口
    public final IJException exception;

    /**
     * Registers one builder per component name. These keys are the only types createView can
     * build, and they match the names parserView's switch handles, with gsText sharing the text
     * branch. The error handler may be null, which loadViewAsync checks before reporting.
     */
    public ViewManager(IJException e) {
        exception = e;
        mBuilders.put("view", new JView.Builder());
        mBuilders.put("text", new JNativeTextView.Builder());
        mBuilders.put("image", new JNativeImage.Builder());
        mBuilders.put("button", new JButton.Builder());
        mBuilders.put("gsText", new JGSTextView.Builder());
        methodHashMap = new HashMap<>();
    }

    /**
     * 添加所有子view
     */
    private void addAllView(Activity activity, ViewGroup group, List<ComponentBean> viewItemBeans, int tenant,
                            ViewConfig config, IEvent eventInterface) {
        // A supported PatchProxy result means the call is handled there, so the body below is
        // skipped; the same check opens every method of this class.
        if (PatchProxy.proxy(new Object[]{activity, group, viewItemBeans, tenant, config, eventInterface}, this,
                changeQuickRedirect, false, 2604,
                new Class[]{Activity.class, ViewGroup.class, List.class, int.class, ViewConfig.class, IEvent.class},
                void.class).isSupported) {
            return;
        }
        // A null or empty child list adds nothing and leaves the container empty.
        if (viewItemBeans == null || viewItemBeans.isEmpty()) {
            return;
        }
        ViewGroup pageView;
        BaseView view;
        String componentName;
        for (int element = 0; element < viewItemBeans.size(); element++) {
            componentName = viewItemBeans.get(element).getComponentName();
            // A component named layout becomes a nested container built by pageParser, which
            // returns null when no layout option is set, and then nothing is added.
            if (!TextUtils.isEmpty(componentName) && componentName.equals("layout")) {//Page嵌套
                pageView = pageParser(activity, viewItemBeans.get(element), tenant, config, eventInterface);
                if (pageView != null) {
                    group.addView(pageView);
                }
            }
            // This runs for each component whatever its name. With the constructor's builders, a
            // layout name has no builder, so parserView returns null and only the container from
            // pageParser is added. Widgets added here use their LinearLayout params.
            view = parserView(config, activity, tenant, componentName, eventInterface, viewItemBeans.get(element));
            if (view != null) {
                group.addView(view.getNativeView(), view.getLinerLayoutParams());
            }
        }
    }

    /**
     * 创建view
     *
     * @param config   viewConfig
     * @param viewType 类型
     * @param e        错误类
     * @return baseView
     */
    private BaseView createView(ViewConfig config, String viewType, IJException e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config, viewType, e}, this, changeQuickRedirect,
                false, 2607, new Class[]{ViewConfig.class, String.class, IJException.class}, BaseView.class);
        if (result.isSupported) {
            return (BaseView) result.result;
        }
        BaseView view = null;
        try {
            // An unregistered or null type makes mBuilders.get return null, and the resulting
            // exception, like any thrown by build, is caught, so the caller receives null. After
            // destroyView clears the map, every call ends this way.
            view = mBuilders.get(viewType).build(config, ViewCache.getInstance(), e);
        } catch (Exception ignored) {
        }
        return view;
    }

    /**
     * PageLayout嵌套
     */
    private ViewGroup pageParser(Activity activity, ComponentBean componentBean, int tenant, ViewConfig config, IEvent callBack) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, componentBean, tenant, config, callBack},
                this, changeQuickRedirect, false, 2605,
                new Class[]{Activity.class, ComponentBean.class, int.class, ViewConfig.class, IEvent.class},
                ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        //alignment 横向对齐方式 layout 页面布局
        int alignment = componentBean.getOption().getHorAlignment();
        String layoutName = componentBean.getOption().getLayout();
        ViewGroup viewGroup = null;
        int width = componentBean.getAttr().getWidth();
        int height = componentBean.getAttr().getHeight();
        // With no layout name, no container is created and the method returns null; any other
        // unrecognised name falls through to FrameLayout.
        if (!TextUtils.isEmpty(layoutName)) {
            switch (layoutName) {
                case "relativeLayout":
                    viewGroup = new RelativeLayout(activity);
                    // Width is the component's dip width converted to pixels, while height is
                    // always WRAP_CONTENT (-2) here, whatever the component's height.
                    viewGroup.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, width), -2));
                    break;
                case "linearLayout":
                    LinearLayout linearLayout = new LinearLayout(activity);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // Alignment 0 gives a horizontal row and 1 a vertical column; any other value
                    // leaves LinearLayout's default horizontal orientation. Unlike the other
                    // branches, this one ignores width and height and fills the parent's width.
                    if (alignment == 0) {
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    } else if (alignment == 1) {
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                    }
                    viewGroup = linearLayout;
                    break;
                case "frameLayout":
                default://未知布局按FrameLayout处理
                    viewGroup = new FrameLayout(activity);
                    // Width and height are converted from dip to px; an unset height is WRAP_CONTENT.
                    viewGroup.setLayoutParams(new FrameLayout.LayoutParams(DensityUtil.dip2px(activity, width),
                            height != 0 ? DensityUtil.dip2px(activity, height) : -2));
                    break;
            }
            if (componentBean.getChildren() != null && !componentBean.getChildren().isEmpty()) {
                BaseView view;
                // Children go straight to parserView, so a child named layout is not expanded into
                // another container here. Each child is added with its RelativeLayout params,
                // whichever container type was chosen above.
                for (int element = 0; element < componentBean.getChildren().size(); element++) {
                    view = parserView(config, activity, tenant, componentBean.getChildren().get(element).getComponentName(), callBack, componentBean.getChildren().get(element));
                    if (view != null) {
                        viewGroup.addView(view.getNativeView(), view.getRelativeLayoutParams());
                    }
                }
            }
        }
        return viewGroup;
    }

    /**
     * 解析view
     */
    private BaseView parserView(ViewConfig config, Activity activity, int tenant, String componentName, IEvent eventInterface, ComponentBean viewItemBean) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{config, activity, tenant, componentName, eventInterface, viewItemBean}, this,
                changeQuickRedirect, false, 2606,
                new Class[]{ViewConfig.class, Activity.class, int.class, String.class, IEvent.class,
                        ComponentBean.class}, BaseView.class);
        if (result.isSupported) {
            return (BaseView) result.result;
        }
        // The builder is chosen by the bean's own component name, while the switch below uses the
        // componentName argument; both callers pass the same value. A null result ends parsing
        // before any attribute or event is applied.
        BaseView view = createView(config, viewItemBean.getComponentName(), exception);
        if (view == null) {
            return null;
        }
        view.configuration(tenant);
        // The component id becomes both the native view's tag and its key in methodHashMap. A
        // repeated id replaces the earlier bean in the map, while both views keep the same tag.
        view.getNativeView().setTag(viewItemBean.getId());
        methodHashMap.put(viewItemBean.getId(), viewItemBean);
        // A zero width or height counts as unset, and no size attribute is sent. The position and
        // alignment values below are always sent, even when zero.
        if (viewItemBean.getAttr().getWidth() != 0) {
            view.setAttribute(1, String.valueOf(viewItemBean.getAttr().getWidth()));
        }
        if (viewItemBean.getAttr().getHeight() != 0) {
            view.setAttribute(2, String.valueOf(viewItemBean.getAttr().getHeight()));
        }
        //left,top,right,bottom位置属性
        view.setAttribute(3, String.valueOf(viewItemBean.getAttr().getLeft()));
        view.setAttribute(4, String.valueOf(viewItemBean.getAttr().getTop()));
        view.setAttribute(9, String.valueOf(viewItemBean.getAttr().getRight()));
        view.setAttribute(16, String.valueOf(viewItemBean.getAttr().getBottom()));
        //alignment 横向对齐方式 layoutAlignment 布局对齐方式
        view.setAttribute(6, String.valueOf(viewItemBean.getOption().getHorAlignment()));
        view.setAttribute(17, String.valueOf(viewItemBean.getOption().getLayoutAlignment()));
        //不同组件属性处理
        switch (componentName) {
            case "view"://View的backgroundColor,backgroundDrawable
                // Background colour and drawable are passed only when non-empty, so empty options
                // set nothing.
                if (!TextUtils.isEmpty(viewItemBean.getOption().getBgColor())) {
                    view.setAttribute(5, viewItemBean.getOption().getBgColor());
                }
                if (!TextUtils.isEmpty(viewItemBean.getOption().getBgDrawable())) {
                    view.setAttribute(7, viewItemBean.getOption().getBgDrawable());
                }
                break;
            case "image"://image的src
                if (!TextUtils.isEmpty(viewItemBean.getOption().getSrc())) {
                    view.setAttribute(513, viewItemBean.getOption().getSrc());
                }
                break;
            case "text":
            case "gsText"://TextView的文字相关属性
                if (!TextUtils.isEmpty(viewItemBean.getOption().getFontContent())) {
                    view.setAttribute(4097, viewItemBean.getOption().getFontContent());
                }
                // Only the text content is checked for emptiness. Size, colour, corner and left
                // drawable values are passed as they come, empty or not.
                view.setAttribute(259, viewItemBean.getOption().getFontSize());
                view.setAttribute(260, viewItemBean.getOption().getFontColor());
                view.setAttribute(262, viewItemBean.getOption().getCorner());
                view.setAttribute(263, viewItemBean.getOption().getDrawableLeft());
                break;
            // A button receives only its colour beyond the shared attributes. The switch has no
            // default, so any other name keeps just the position and alignment values.
            case "button":
                if (!TextUtils.isEmpty(viewItemBean.getOption().getBtnColor())) {
                    view.setAttribute(769, viewItemBean.getOption().getBtnColor());
                }
        }

        int event = viewItemBean.getOption().getEventType();
        // Event type 0 means no event. Any other value is bound through EventManager, with
        // eventInterface as the callback, before onParseView runs.
        if (event != 0) {
            EventManager.getInstance(activity).bindEvent(view, event, eventInterface);
        }
        // onParseView is called last, once every attribute and the event binding are in place.
        view.onParseView();
        return view;
    }

    /**
     * 清除builder和组件缓存
     */
    public void destroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2608, new Class[0], void.class).isSupported) {
            return;
        }
        // Once mBuilders is cleared, later parsing on this instance creates no views, since
        // createView finds no builder.
        mBuilders.clear();
        methodHashMap.clear();
    }

    /**
     * 加载页面
     *
     * @param act      activity
     * @param config   viewConfig
     * @param pageId   页面id
     * @param tenant   传给组件的配置参数
     * @param callBack 回调
     */
    public void loadViewAsync(Activity act, ViewConfig config, String pageId, int tenant, IEvent callBack) {
        if (PatchProxy.proxy(new Object[]{act, config, pageId, tenant, callBack}, this, changeQuickRedirect, false,
                2603, new Class[]{Activity.class, ViewConfig.class, String.class, int.class, IEvent.class},
                void.class).isSupported) {
            return;
        }
        // A page id missing from ViewCache reports error name 1 to the handler, when one is set,
        // and returns without touching the activity's content.
        PageBean page = ViewCache.getInstance().getViews(pageId);
        if (page == null) {
            if (exception != null)
                exception.onError(JExceptionConstant.getName(1));
            return;
        }
        // When an event named reportEvent is registered in EventPool, it receives the page's track
        // data before any view is built; without one, reporting is skipped.
        BaseEvent reportEvent = (BaseEvent) EventPool.getInstance().getEventMap().get("reportEvent");//上报事件
        if (reportEvent != null)
            reportEvent.call(act, null, page.getTrackData());
        int pageWidth = page.getAttr().getWidth();
        page.getAttr().getHeight();
        String layout = page.getOption().getLayout();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        //最外层LinearLayout
        LinearLayout linear = new LinearLayout(act);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setGravity(Gravity.CENTER);
        linear.setLayoutParams(layoutParams);
        ViewGroup viewGroup = null;
        // A null layout name is mapped to the empty string, so the switch cannot throw and falls
        // to the FrameLayout default. Every branch sizes the container to the page width in pixels
        // with wrapped height and adds it to the full-screen outer column; for example, a page
        // width of 300 dip becomes dip2px(act, 300) pixels wide.
        switch (layout == null ? "" : layout) {//页面布局
            case "relativeLayout":
                viewGroup = new RelativeLayout(act);
                viewGroup.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dip2px(act, pageWidth), -2));
                linear.addView(viewGroup);
                break;
            case "linearLayout":
                LinearLayout linearLayout = new LinearLayout(act);
                layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(act, pageWidth), LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setLayoutParams(layoutParams);
                linear.addView(linearLayout);
                viewGroup = linearLayout;
                break;
            case "frameLayout":
            default://未知布局按FrameLayout处理
                viewGroup = new FrameLayout(act);
                viewGroup.setLayoutParams(new FrameLayout.LayoutParams(DensityUtil.dip2px(act, pageWidth), -2));
                linear.addView(viewGroup);
                break;
        }
        //确定背景
        if (!TextUtils.isEmpty(page.getOption().getBgDrawable())) {
            // The background drawable is looked up by name through ResourceUtil and applied to the
            // inner container, not the outer column.
            viewGroup.setBackground(act.getResources().getDrawable(ResourceUtil.getDrawableId(act, page.getOption().getBgDrawable())));
        }
        //是否可点击外部关闭
        String finishOnTouchOutside = page.getOption().getFinishOnTouchOutside();
        // Any value other than exactly true, including null, empty or TRUE, turns off finishing on
        // an outside touch. A value of true makes no call and keeps whatever the activity already
        // has.
        if (TextUtils.isEmpty(finishOnTouchOutside) ||
                (finishOnTouchOutside != null && !finishOnTouchOutside.equals("true"))) {
            act.setFinishOnTouchOutside(false);
        }
        // Children are fetched again from ViewCache by pageId and built into the inner container
        // before setContentView, so the full tree is in place when the content is set.
        addAllView(act, viewGroup, ViewCache.getInstance().getViews(pageId).getChildren(), tenant, config, callBack);
        act.setContentView(linear);
        // EventManager receives methodHashMap only after addAllView has filled it, so it can find
        // each parsed component by its id.
        EventManager.getInstance(act).setMethodHashMap(methodHashMap);
        // The load-success track event is sent only when the page was found and its views were
        // built.
        JigsawActivity.trackData(act, "jigsaw_load_success", "jigsaw", page.getId(), null);
    }
}
