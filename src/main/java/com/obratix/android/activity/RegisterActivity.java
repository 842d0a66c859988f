/*
 * Runs the phone-registration screen. When launched with intent "register", it copies app settings
 * from the extras into GameConfig, shows the form and wires its inputs. Sending an SMS code runs
 * as a background task; if the server answers with code -105, the main-thread handler switches to
 * a picture-captcha panel. The captcha answer goes back through the same send method, and a later
 * successful send brings the register panel back. The step field carries this progress between the
 * UI thread and the task, and leaving with back stores a cancel result under the caller's pid in
 * ActivityLauncher and notifies any thread waiting on that pid's lock.
 */
package com.obratix.android.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obratix.android.ObraTixImpl;
import com.obratix.android.api.ObraTixExceptionCode;
import com.obratix.android.helper.ActivityLauncher;
import com.obratix.android.model.GameConfig;
import com.obratix.android.CaptchaLoader;
import com.obratix.android.task.TaskExecutor;
import com.obratix.android.utils.AreaPopupHelper;
import com.obratix.android.utils.CountryCodes;
import com.obratix.android.utils.InputValidator;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.NewlineToSpaceTransformation;
import com.obratix.android.utils.ProgressDialogHelper;
import com.obratix.android.utils.ResourceIds;
import com.obratix.android.utils.ToastUtils2;

import org.json.JSONObject;

/**
 * User registration screen.
 */
public class RegisterActivity extends BaseActivity {
	
    /**
     * Holds this activity as a Context so the anonymous listeners and the background task can hand
     * it to helpers directly.
     */
    public Context activityContext = this;
	
	public TextView regionText;
	public ImageButton clearUsernameButton;
	public EditText usernameInput;
	public ImageButton clearPasswordButton;
	public EditText passwordInput;
	public EditText confirmInput ;
	public EditText captchaInput;
	public ImageView captchaImage;
	public View rootPanel;
	public View inputPanel;
	public View registerPanel;
	public AreaPopupHelper regionFormHelper;
	public TextView messageText;
	/**
	 * Process id of the launching caller, read from the CallingPid extra; it keys both the result
	 * map and the lock map used by finishWithResult.
	 */
	public int callingPid;		
	
	public Bundle extras;	// 传递过来的参数。
	
    public View captchaPanel;
    public ImageButton closeButton;
    public ImageButton backButton;
    public View helperView;
    /**
     * Progress of the flow: 0 at start, 101 once the captcha panel is first shown, 102 when
     * showCaptchaStep runs from step 3; sendVerificationCode reads it on the background thread and
     * showRegisterForm branches on it.
     */
    public int step;
    public View verifyStepView;
    public View resultView;
    public Button resendCodeButton;
    public Button sendCodeButton;
    public Button sendCaptchaButton;
    public Button registerButton;	
    
	/**
	 * 101 and 102 are values of step, kept apart from the handler message codes 1001 and 1002.
	 */
	private static final int STEP_CAPTCHA_VERIFICATION = 101;  //  execute captcha verification step
	private static final int USER_REGISTRATION = 102;
	/**
	 * Handler message that brings up the captcha panel; it is sent when the SMS request fails with
	 * code -105.
	 */
	private static final int CAPTCHA_VERIFICATION_DELAY = 1001;
	/**
	 * Handler message that runs showRegisterForm after a code is sent while step is 101 or 102.
	 */
	private static final int AUTO_LOGIN = 1002;
	
	public RelativeLayout regionLayout ; 
	
	/**
	 * Bound to the main looper so the background task in sendVerificationCode can post view
	 * changes that must run on the UI thread; unknown message codes are ignored.
	 */
	public Handler uiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case CAPTCHA_VERIFICATION_DELAY:
					showCaptchaStep();
					break;
				case AUTO_LOGIN:      
					showRegisterForm();
					break;
			}
		}
	};
	
	/**
	 * Back is treated as a cancel: it reports result -1 with error_code 6001 to the caller instead
	 * of only closing the screen.
	 */
	@Override
	public void onBackPressed() {
		JSONObject loginResult = new JSONObject();
		try	{
			loginResult.put("result", -1);
			loginResult.put("error_msg", "用户取消注册");
			loginResult.put("error_code", 6001);
		} catch (Exception e) {
			LogUtils.printExceptionStackTrace(e);
		}
		finishWithResult(loginResult);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		// Nothing to show without an initialized SDK instance.
		if (ObraTixImpl.getInstance() == null) {
			finish();
			return;
		}
		
		setContentView(ResourceIds.LayoutIds.activityRegister);	
			
		registerPanel = findViewById(ResourceIds.ViewIds.registerPanel);
		rootPanel = findViewById(ResourceIds.ViewIds.rootPanel);
		inputPanel = findViewById(ResourceIds.ViewIds.inputPanel);
		helperView = findViewById(ResourceIds.ViewIds.helperView);
		captchaPanel = findViewById(ResourceIds.ViewIds.captchaPanel);
		findViewById(ResourceIds.ViewIds.secondaryPanel);
		verifyStepView = findViewById(ResourceIds.ViewIds.verifyStep);
		resultView = findViewById(ResourceIds.ViewIds.resultPanel);
		messageText = (TextView)findViewById(ResourceIds.ViewIds.messageText);		
		
		// Extras must be present: getInt returns 0 when CallingPid is absent, while a missing
		// intent string leaves intent null and the equals call below throws.
		extras = getIntent().getExtras();
		callingPid = Integer.valueOf(extras.getInt("CallingPid"));
		String intent = extras.getString("intent");
		// Only "register" sets up the form; for any other value the layout stays shown with none
		// of its listeners attached.
		if(intent.equals("register")){
				String userInfo = "";
				// Store the passed configuration in static fields.
				GameConfig.appId = extras.getString("appId");
				GameConfig.channel = extras.getString("channel");
				GameConfig.serverId = extras.getString("serverId");
				GameConfig.merchantId = extras.getString("merchantId");
				GameConfig.key = extras.getString("key");
				GameConfig.appKey = extras.getString("appKey");
				// Clear any earlier result stored for this caller.
				ActivityLauncher.objectParams.remove((Integer)callingPid);
				// The verify step view starts visible and the result view hidden; showRegisterForm
				// swaps these two at step 102.
				rootPanel.setVisibility(View.VISIBLE);
				registerPanel.setVisibility(View.VISIBLE);			
				inputPanel.setVisibility(View.VISIBLE);
				verifyStepView.setVisibility(View.VISIBLE);						
				resultView.setVisibility(View.GONE);				
				messageText.setText("");
				regionLayout = (RelativeLayout) findViewById(ResourceIds.ViewIds.regionLayout);
				regionText = (TextView) findViewById(ResourceIds.ViewIds.regionText);
				// The region label comes from CountryCodes.currentIndex, the same index
				// sendVerificationCode reads for the country code sent with the phone number.
				regionText.setText(CountryCodes.countryList.get(CountryCodes.currentIndex).getName());				
				regionFormHelper = new AreaPopupHelper(activityContext, regionText, rootPanel ,helperView,rootPanel);
	
				// Events
				View.OnClickListener regionClickListener = new View.OnClickListener() {
					@Override
					public void onClick(View view) {			
						regionFormHelper.show();	
					}
				};
				regionLayout.setOnClickListener(regionClickListener); //選擇Layout的監聽
				usernameInput = (EditText)findViewById(ResourceIds.ViewIds.usernameInput);		
				resendCodeButton = (Button)findViewById(ResourceIds.ViewIds.resendCodeButton);
				final TextView phoneLabel = (TextView) findViewById(ResourceIds.ViewIds.phoneLabel);
				clearUsernameButton = (ImageButton) findViewById(ResourceIds.ViewIds.clearUsernameButton);
				final EditText codeInput = (EditText) findViewById(ResourceIds.ViewIds.codeInput);
				passwordInput = (EditText)findViewById(ResourceIds.ViewIds.passwordInput);
				confirmInput  =(EditText)findViewById(ResourceIds.ViewIds.confirmInput);									
				sendCodeButton = (Button)findViewById(ResourceIds.ViewIds.sendCodeButton);
				final TextView repeatTitle = (TextView) findViewById(ResourceIds.ViewIds.repeatTitle);
				clearPasswordButton = (ImageButton) findViewById(ResourceIds.ViewIds.clearPasswordButton);				
				registerButton = (Button)findViewById(ResourceIds.ViewIds.registerButton);	
				
	
				// Each clear button is shown or hidden by watchers on its field's text, focus and
				// touch, with the behaviour kept in InputValidator.
				passwordInput.addTextChangedListener(new InputValidator.TextClearVisibilityWatcher(
						clearPasswordButton));			
	            passwordInput.setOnFocusChangeListener(new InputValidator.FocusVisibilityListener(
	            		clearPasswordButton));
	            passwordInput.setOnTouchListener(new InputValidator.TouchVisibilityListener(
	            		passwordInput , clearPasswordButton ));

				usernameInput.addTextChangedListener(new InputValidator.TextClearVisibilityWatcher(
						clearUsernameButton));
				usernameInput.setOnTouchListener(new InputValidator.TouchVisibilityListener(
						usernameInput ,clearUsernameButton ));
				usernameInput.setOnFocusChangeListener(new InputValidator.FocusVisibilityListener(
						clearUsernameButton));
				
	            // Moving focus away from the confirm field hides both clear buttons, since the
	            // confirm field has none of its own.
	            confirmInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if(!hasFocus) {
							clearUsernameButton.setVisibility(View.GONE);
				            clearPasswordButton.setVisibility(View.GONE);
				            
						}
					}
				});
	            clearUsernameButton.setOnClickListener(new View.OnClickListener() {
	    			@Override
	    			public void onClick(View view) {			
	    				usernameInput.setText("");
	    			}
	    		});           
				clearPasswordButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						passwordInput.setText("");
					}
				});				
				// userInfo is still empty here and is passed as the captcha code, with an empty
				// token, so the first SMS request carries no captcha.
				sendCodeButton.setOnClickListener(new BtnObtionOnClickListener(usernameInput,userInfo,""));
				resendCodeButton.setOnClickListener(new BtnObtionOnClickListener(usernameInput,userInfo,""));												
				// A transformation method changes only the displayed text, so newlines show as
				// spaces while getText still returns the raw input.
				NewlineToSpaceTransformation spaceFilter = new NewlineToSpaceTransformation();
				usernameInput.setTransformationMethod(spaceFilter);
				passwordInput.setTransformationMethod(spaceFilter);
				confirmInput.setTransformationMethod(spaceFilter);								
				registerButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Only a form that passes validateRegisterForm shows the progress dialog;
						// a failed check leaves the screen as it is.
						if (InputValidator.validateRegisterForm(activityContext, usernameInput,
								passwordInput,confirmInput,true)) {
			        		ProgressDialogHelper.showProgress(activityContext, null, "数据发送中，请稍候...", true,false);
						}
					}
				});			
		}	

	} 
	
	/**
	 * Dismissing here keeps a progress dialog started by the register or captcha buttons from
	 * outliving the activity.
	 */
	@Override
	public void onDestroy() {
		// 关闭进度条提示。
		ProgressDialogHelper.dismissProgress();
		super.onDestroy();
	}
	
	/**
	 * The result is stored as a JSON string keyed by callingPid before the notify, so a thread
	 * woken from the lock can read it at once; a null result skips the store but still notifies
	 * and finishes.
	 */
	public void finishWithResult(JSONObject loginResult) {
		if (loginResult != null) {
			ActivityLauncher.objectParams.put(callingPid, loginResult.toString());
		}
		// If no lock is registered for this pid, lock is null and synchronized throws
		// NullPointerException; the catch logs it and finish still runs.
		Integer lock = ActivityLauncher.intParams.get((Integer)callingPid);
		try	{
			// notifyAll needs the lock's monitor to be held, otherwise it throws
			// IllegalMonitorStateException.
			synchronized (lock)	{
				lock.notifyAll();
			}
		}
		catch (Exception e) {
			LogUtils.printExceptionStackTrace(e);
		}
		finish();
	}
	
	
	/**
	 * Click listener for the send and resend buttons; the captcha code and token are fixed when it
	 * is built, so each click sends those same values.
	 */
	public class BtnObtionOnClickListener implements View.OnClickListener {
        public TextView textView;
        public String captchaCode;
        public String captchaToken;
        public BtnObtionOnClickListener(TextView textView , String captchaCode,String captchaToken) {
			this.textView = textView;
			this.captchaCode = captchaCode;
			this.captchaToken = captchaToken;
		}
        
        @Override
        public void onClick(View v) {
            // 校验完毕后，发送验证码。
            if (InputValidator.validatePhone(activityContext, this.textView)) {
            	sendVerificationCode(this.textView ,this.captchaCode,this.captchaToken); 
                        
                return;
            }
        }
        
    }
	
	@SuppressWarnings("rawtypes")
	public void sendVerificationCode(final TextView user ,final String captCode,final String captToken) {
		final String phone = user.getText().toString().trim();		
		// The country code is the numeric code of the selected list entry, turned into a string.
		final String counrty = String.valueOf(CountryCodes.countryList.get(CountryCodes.currentIndex).getCode());		
		TaskExecutor.execute(new AsyncTask<String, String, String>() {
			@Override
			public String doInBackground(String... params) {
				try {
					// sendSmsCode either returns normally or throws ObraTixExceptionCode; the
					// success toast is published only when it returns.
					CaptchaLoader.sendSmsCode(activityContext, phone,counrty,captCode,captToken);
					publishProgress("已发送验证码");
					// At step 0 a success only shows the toast; at 101 or 102 the dialog is closed
					// and AUTO_LOGIN makes the UI thread run showRegisterForm.
					if (step == STEP_CAPTCHA_VERIFICATION) 
					{
						ProgressDialogHelper.dismissProgress();
						Message msg = new Message();
						msg.what = AUTO_LOGIN; 
						uiHandler.sendMessage(msg);
					}
					if (step == USER_REGISTRATION) 
					{
						ProgressDialogHelper.dismissProgress();
						Message msg = new Message();
						msg.what = AUTO_LOGIN; 
						uiHandler.sendMessage(msg);						
					}	
																													
				}
				catch (ObraTixExceptionCode e) {					
					// Example: at step 0 the first send fails with -105 and showCaptchaStep sets
					// step to 101; the user types "ab12c", it goes out as "AB12C", and a success
					// then returns to the form.
					if (e.mCode == -105)
					{
						// A picture captcha is required before the code can be sent.
						Message msg = new Message();
						msg.what = CAPTCHA_VERIFICATION_DELAY; 
						uiHandler.sendMessage(msg);		
						// Returning here skips the error toast, leaving the handler to switch the
						// screen to the captcha panel.
						return null;
					}						
					// Any other error code is shown as a toast carrying the exception's message.
					publishProgress("" + e.getErrorMessage());
				}
                
				return null;
			}
			
			@Override
			public void onProgressUpdate(String... values) {
				// Runs on the UI thread; each publishProgress call here passes exactly one string,
				// so values[0] is that message.
				if (values == null)	{
					return;
				}
				ToastUtils2.showMessage(activityContext, values[0]);

			};
		}, new String[]{});
	 }
	
	/**
	 * Runs on the UI thread from the handler. The captcha image is fetched on every call, but the
	 * slide transition, hiding the form and installing the submit listener happen only when step
	 * is 0 or 3, so a repeated -105 at step 101 just shows a new image.
	 */
	public final void showCaptchaStep() {
		captchaPanel.setVisibility(View.VISIBLE);
		// Captcha views are looked up once and reused on later calls.
		if (captchaInput == null) {
			captchaInput = (EditText)findViewById(ResourceIds.ViewIds.captchaInput);
			captchaImage = (ImageView)findViewById(ResourceIds.ViewIds.captchaImage);
			sendCaptchaButton = (Button)findViewById(ResourceIds.ViewIds.sendCaptchaButton);
		}	
		doGetCaptcha(captchaImage,"");
		if(step == 0)
		{
			// Animations
			anim_to_left = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slideOutLeft);
			anim_from_right = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slideInRight);
			
			registerPanel.setAnimation(anim_to_left);
			captchaPanel.setAnimation(anim_from_right);
			anim_to_left.start();
			anim_from_right.start();		
			
			// Hide the existing registration form
			messageText.setText("");
			registerPanel.setVisibility(View.GONE);
			inputPanel.setVisibility(View.GONE);
			// This screen's layout has no back or close button, so both fields stay null here.
			if (backButton != null) backButton.setVisibility(View.GONE);
			if (closeButton != null) closeButton.setVisibility(View.VISIBLE);
			// Setting step to 101 makes the next successful send in sendVerificationCode return to
			// the form.
			step = STEP_CAPTCHA_VERIFICATION;
			// The submit listener sends the uppercased captcha through sendVerificationCode with
			// the phone from usernameInput; an empty entry only shows a toast and sends nothing.
			sendCaptchaButton.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					String authcode = captchaInput.getText().toString();
                    if (TextUtils.isEmpty(authcode)){
                        ToastUtils2.showToast(activityContext, "");
                    }else {                      
                    	authcode = authcode.toUpperCase();
            			ProgressDialogHelper.showProgress(activityContext, null, "数据发送中，请稍候...", true,false);            			
                    	sendVerificationCode(usernameInput,authcode,"");
                    }
				}
			});
		}
		else
		{
			if(step == 3)
			{
				// Animations
				anim_to_left = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slideOutLeft);
				anim_from_right = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slideInRight);
				
				registerPanel.setAnimation(anim_to_left);
				captchaPanel.setAnimation(anim_from_right);
				anim_to_left.start();
				anim_from_right.start();		
				
				// Hide the existing registration form
				messageText.setText("");
				registerPanel.setVisibility(View.GONE);
				inputPanel.setVisibility(View.GONE);
				backButton.setVisibility(View.GONE);
				closeButton.setVisibility(View.VISIBLE);
				// 101 + 1 = 102, the USER_REGISTRATION value, which showRegisterForm checks before
				// swapping the verify view for the result view.
				step = STEP_CAPTCHA_VERIFICATION +1;
				sendCaptchaButton.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						String authcode = captchaInput.getText().toString();
	                    if (TextUtils.isEmpty(authcode)){
	                        ToastUtils2.showToast(activityContext, "");
	                    }else {
	                        //發送
	                    	authcode = authcode.toUpperCase();
	            			ProgressDialogHelper.showProgress(activityContext, null, "数据发送中，请稍候...", true,false);            			
	                    	sendVerificationCode(usernameInput,authcode,"");
	                    }
					}
				});				
			}
		}
		
	}
	/**
	 * At step 102 or 3 the verify view is replaced by the result view; at step 101 only the
	 * register panel is made visible again.
	 */
	public final void showRegisterForm() {	
		registerPanel.setVisibility(View.VISIBLE);	
		if(step == 102)
		{
			verifyStepView.setVisibility(View.GONE);						
			resultView.setVisibility(View.VISIBLE);
		}
		if(step == 3)
		{
			verifyStepView.setVisibility(View.GONE);						
			resultView.setVisibility(View.VISIBLE);
		}
   }			 
}
