/*
 * Shows a dialog that cannot be dismissed and steps through a queue of AntiModel messages taken
 * from the launching intent, in one of two themed panels chosen by the sdkType extra. loadModels
 * fills the synchronized models list. routeBySdkType or a submit click then calls setLogic, which
 * moves the head of the list into currentModel and passes it to showThemeOne or showThemeTwo.
 * Those methods slide the panel with the two animation builders and set text built by formatText.
 * A model whose action is "2" replaces the whole queue, and pressing submit on it runs exit, which
 * either ends the process or calls the DataCollector exit listener. Back presses and outside
 * touches are ignored, and onDestroy saves action "2" models to preferences unless exit ran first.
 */
package com.obratix.android.dc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.android.data.sdk.domain.model.AntiModel;
import com.android.data.sdk.net.ThreadPoolManager;
import com.android.data.sdk.utils.PrefsUtils;
import com.obratix.android.utils.ResourceUtils;
import com.obratix.android.dc.DataCollector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BSGameAntiIndulegnceActivity extends Activity {

	public Context context;

	public View themeOneView;
	public View themeTwoView;

	public TextView themeOneTitle;
	public TextView themeTwoTitle;

	public Button themeOneSubmit;
	public Button themeTwoSubmit;

	public TextView themeOneText;

	public TextView themeTwoText;

	/**
	 * Extras of the latest intent. onNewIntent replaces them, and formatText, routeBySdkType,
	 * loadModels and onDestroy read sdkType and antiModle from here.
	 */
	public Bundle intentExtras;
	/**
	 * Model most recently taken by setLogic, null until the first one is shown. Its action decides
	 * whether a submit click exits or advances.
	 */
	public AntiModel currentModel;
	/**
	 * Queue of models still to show. setLogic takes and removes the first element, so the order
	 * here is the display order.
	 */
	public List<AntiModel> models = Collections
			.synchronizedList(new ArrayList<AntiModel>());

	// cleared on explicit exit so onDestroy does not record a user kill
	public boolean reportEnabled = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Keeps a touch outside the dialog-styled window from closing it. onTouchEvent also
			// consumes such touches.
			this.setFinishOnTouchOutside(false);
		}

		setContentView(ResourceUtils.getLayoutId(this, "obratix_activity_dc_antindulgence"));

		context = this;
		intentExtras = getIntent().getExtras();
		bindViews();

		// A failure while reading extras or showing the first model closes the screen instead of
		// leaving an empty dialog.
		try {
			loadModels();
			routeBySdkType();
		} catch (Throwable e) {
			finish();
		}

	}

	public final void bindViews() {
		themeOneView = findViewById(ResourceUtils.getViewId(context, "obratix_dc_themeone"));
		themeTwoView = findViewById(ResourceUtils.getViewId(context, "obratix_dc_themetwo"));

		themeOneTitle = (TextView) findViewById(ResourceUtils.getViewId(context, "obratix_dc_themeone_title_content"));
		themeTwoTitle = (TextView) findViewById(ResourceUtils
				.getViewId(context, "obratix_dc_themetwo_title_content"));

		themeOneSubmit = (Button) findViewById(ResourceUtils.getViewId(context, "bagamesdk_dc_themeone_anti_submit"));
		themeTwoSubmit = (Button) findViewById(ResourceUtils
				.getViewId(context, "bagamesdk_dc_themetwo_anti_submit"));

		themeOneText = (TextView) findViewById(ResourceUtils
				.getViewId(context, "obratix_dc_themeone_anti_firsttext"));
		TextView themeOneSecondText = (TextView) findViewById(ResourceUtils
				.getViewId(context, "obratix_dc_themeone_anti_secondtext"));

		themeTwoText = (TextView) findViewById(ResourceUtils
				.getViewId(context, "obratix_dc_themetwo_anti_firsttext"));
		TextView themeTwoSecondText = (TextView) findViewById(ResourceUtils
				.getViewId(context, "obratix_dc_themetwo_anti_secondtext"));


		themeOneTitle.setText(getResources().getString(
				ResourceUtils.getStringId(context, "obratix_dc_anti_title")));
		themeTwoTitle.setText(getResources().getString(
				ResourceUtils.getStringId(context, "obratix_dc_anti_title")));


		// Theme one's button advances within theme one (setLogic(3)) and theme two's button within
		// theme two (setLogic(1)). When currentModel has action "2", the click exits instead.
		themeOneSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentModel != null
						&& TextUtils.equals(currentModel.action, "2")) {
					exit();
					return;
				}
				// With an empty queue the activity finishes, and setLogic then finds no element
				// and does nothing.
				if (models == null || models.size() == 0) {
					finish();
				}
				setLogic(3);
			}
		});

		themeTwoSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentModel != null
						&& TextUtils.equals(currentModel.action, "2")) {
					exit();
					return;
				}
				if (models == null || models.size() == 0) {
					finish();
				}
				setLogic(1);
			}
		});

	}

	/**
	 * Fills theme one's panel with model.view and slides it in from the right. If the panel is
	 * already visible, it first slides out to the left, and the text is swapped only when that
	 * animation ends, so the old message does not change while on screen.
	 */
	public final void showThemeOne(final AntiModel model) {
		if (themeOneView.getVisibility() == View.GONE) {// 上次此弹窗未显示

			try {
				themeOneText.setText(Html.fromHtml(formatText(model.view)));
			} catch (Throwable e) {
				finish();
			}

			themeOneView.setAnimation(moveToViewLocation());
			themeOneView.setVisibility(View.VISIBLE);
		} else {
			AnimationSet moveToViewLeft = moveToViewLeft();
			moveToViewLeft.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					themeOneView.setVisibility(View.GONE);
					try {
						themeOneText.setText(Html
								.fromHtml(formatText(model.view)));
					} catch (Throwable e) {
						finish();
					}

					// Always true right after the line above, so the new text always slides in.
					if (themeOneView.getVisibility() == View.GONE) {
						themeOneView.setAnimation(moveToViewLocation());
						themeOneView.setVisibility(View.VISIBLE);
					}
				}
			});
			themeOneView.startAnimation(moveToViewLeft);
		}
	}

	/**
	 * Same sequence as showThemeOne, applied to theme two's panel.
	 */
	public final void showThemeTwo(final AntiModel model) {

		if (themeTwoView.getVisibility() == View.GONE) {// 上次此弹窗未显示
			try {
				themeTwoText.setText(Html.fromHtml(formatText(model.view)));
			} catch (Throwable e) {
				finish();
			}

			themeTwoView.setAnimation(moveToViewLocation());
			themeTwoView.setVisibility(View.VISIBLE);
		} else {
			AnimationSet moveToViewLeft = moveToViewLeft();
			moveToViewLeft.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					themeTwoView.setVisibility(View.GONE);
					try {
						themeTwoText.setText(Html
								.fromHtml(formatText(model.view)));
					} catch (Throwable e) {
						finish();
					}

					if (themeTwoView.getVisibility() == View.GONE) {
						themeTwoView.setAnimation(moveToViewLocation());
						themeTwoView.setVisibility(View.VISIBLE);
					}
				}
			});
			themeTwoView.startAnimation(moveToViewLeft);
		}
	}

	/**
	 * Wraps every second #-separated segment in a font tag so that Html.fromHtml shows it in the
	 * emphasis color. With sdkType 1, "a#b#c" splits into a, b, c and becomes a<font
	 * color='#23aee5'>b</font>c; other sdkType values use '#CE7590'. Text without # is returned as
	 * is, and empty or null text gives "".
	 */
	public final String formatText(String text) {// 标签内容加亮
		if (TextUtils.isEmpty(text)) {
			return "";
		}

		StringBuffer sbBuffer = new StringBuffer();
		String emphasisColor = "<font color='#23aee5'>";
		if (intentExtras.getInt("sdkType") == 1) {
			emphasisColor = "<font color='#23aee5'>";
		} else {
			emphasisColor = "<font color='#CE7590'>";
		}
		if (text.contains("#")) {
			String[] split = text.split("#");
			for (int i = 0; i < split.length; i++) {
				if (i % 2 != 0) {
					sbBuffer.append(emphasisColor);
					sbBuffer.append(split[i]);
					sbBuffer.append("</font>");
				} else {
					sbBuffer.append(split[i]);
				}
			}
		} else {
			sbBuffer.append(text);
		}
		return sbBuffer.toString();
	}

	/**
	 * 噗通噗通向左边挤的动画
	 */
	public static AnimationSet moveToViewLeft() {

		// Moves the view from its place to one own width to the left while fading from half to
		// zero opacity, both over 200 ms so they end together.
		AnimationSet set = new AnimationSet(true);
		Animation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f);//初始位置、最终位置...
		translate.setDuration(200);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.0f);//初始透明度、最终透明度
		alphaAnimation.setDuration(200);
		set.addAnimation(translate);
		set.addAnimation(alphaAnimation);
		return set;
	}

	/**
	 * 从右边挤进来的动画
	 */
	public static AnimationSet moveToViewLocation() {

		// Starts one own width to the right, fully transparent, and ends at the view's place fully
		// opaque, over 200 ms.
		AnimationSet set = new AnimationSet(true);
		Animation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f);//初始位置、最终位置...
		translate.setDuration(200);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(200);
		set.addAnimation(translate);
		set.addAnimation(alphaAnimation);
		return set;
	}

	/**
	 * Takes the first queued model into currentModel and shows it: 1 uses theme two, and any other
	 * value uses theme one. An empty queue leaves currentModel and the panels unchanged.
	 */
	private void setLogic(int sdkType) {
		try {
			if (sdkType == 1) {
				Iterator<AntiModel> iterator = models.iterator();
				if (iterator.hasNext()) {
					currentModel = iterator.next();
					showThemeTwo(currentModel);
					// Removing the model after showing it keeps the next submit click from showing
					// the same model again.
					models.remove(currentModel);
					return;
				}
			} else {
				Iterator<AntiModel> iterator = models.iterator();
				if (iterator.hasNext()) {
					currentModel = iterator.next();
					showThemeOne(currentModel);
					models.remove(currentModel);
					return;
				}
			}
		} catch (Throwable e) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		// The task runs on a pool thread, possibly after super.onDestroy has returned. It re-reads
		// the extras rather than the queue, so every action "2" model in them is written, and with
		// several of them the last one's values remain.
		if (reportEnabled) {
			ThreadPoolManager.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					try {
						AntiModel antiModel = (AntiModel) intentExtras
								.getSerializable("antiModle");
						if (antiModel == null)
							return;
						List<AntiModel> temps = antiModel.mAntiModelList;
						for (AntiModel model : temps) {
							if (TextUtils.equals(model.action, "2")) {
								PrefsUtils.put(context, "u3dTag", "isUserKill");
								PrefsUtils.put(context, "dc_type",
										Integer.valueOf(intentExtras.getInt("sdkType")));
								PrefsUtils.put(context, "dc_action",
										model.action);
								PrefsUtils.put(context, "dc_view", model.view);
							}
						}
					} catch (Throwable e) {
						finish();
					}
				}
			});
		}
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new extras replace the old ones. loadModels shows an action "2" model at once, while
		// other models are only appended and appear on later submit clicks, since routeBySdkType
		// is not called here.
		intentExtras = intent.getExtras();
		loadModels();
	}

	/**
	 * Empty body, so back does not close the dialog.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			if (isOutsideTouch(this, event)) {
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Coordinates are relative to the window. A point counts as outside only when it lies beyond
	 * the decor view's bounds by more than the window touch slop: with a slop of 16 and a width of
	 * 600, x of -20 or 620 is outside but 610 is not.
	 */
	public final boolean isOutsideTouch(Activity activity, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int decisionSize = ViewConfiguration.get(activity)
				.getScaledWindowTouchSlop();
		View decorView = activity.getWindow().getDecorView();
		return x < -decisionSize || y < -decisionSize
				|| x > (decorView.getWidth() + decisionSize)
				|| y > (decorView.getHeight() + decisionSize);
	}

	/**
	 * Clears the values onDestroy may have saved and turns reporting off before finishing.
	 */
	public final void exit() {

		reportEnabled = false;
		try {
			PrefsUtils.remove(this, "u3dTag");
			PrefsUtils.remove(this, "dc_action");
			PrefsUtils.remove(this, "dc_view");
			PrefsUtils.remove(this, "dc_type");
		} catch (Throwable e1) {
		}

		// Without a registered listener the process is ended outright. Otherwise the onExit
		// preference is set to "1", the host is told through onExit, and only this activity
		// finishes.
		if (DataCollector.getInstance() == null
				|| null == DataCollector.getInstance().exitListener) {
			finish();
			System.exit(0);
		} else {// 给回调
			try {
				PrefsUtils.put(this, "onExit", "1");
			} catch (Throwable e) {
			}
			DataCollector.getInstance().exitListener.onExit();
			finish();
		}
	}

	/**
	 * sdkType 1 opens theme two and 3 opens theme one. Any other value, including a missing extra
	 * read as 0, closes the screen.
	 */
	public final void routeBySdkType() {
		if (intentExtras.getInt("sdkType") == 1) {
			setLogic(1);
		} else if (intentExtras.getInt("sdkType") == 3) {
			setLogic(3);
		} else {
			finish();
		}
	}

	/**
	 * Queues the mAntiModelList of the AntiModel stored under antiModle. The first entry with
	 * action "2" instead becomes the only queued model and is shown at once, so routeBySdkType
	 * right after finds an empty queue and changes nothing. Without such an entry, all entries are
	 * appended after any still queued.
	 */
	public final void loadModels() {
		try {
			AntiModel antiModel = (AntiModel) intentExtras
					.getSerializable("antiModle");
			if (antiModel == null)
				return;
			List<AntiModel> temps = antiModel.mAntiModelList;
			for (AntiModel model : temps) {
				if (TextUtils.equals(model.action, "2")) {
					models.clear();
					models.add(model);
					setLogic(intentExtras.getInt("sdkType"));
					return;
				}
			}
			models.addAll(antiModel.mAntiModelList);
		} catch (Throwable e) {
			finish();
		}
	}

}
