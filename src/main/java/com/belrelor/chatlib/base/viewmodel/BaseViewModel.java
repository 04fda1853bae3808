/*
 * An abstract base for Android view models that gives subclasses the shared DataRepository, the
 * Retrofit instance and an error handler. The constructor takes the application's handler only
 * when it implements IErrorHandler. Otherwise getErrorHandler lazily creates a default handler
 * that turns network, HTTP and parsing exceptions into localized short toasts. HTTP failures get
 * their text from convertStatusCode.
 */
package com.belrelor.chatlib.base.viewmodel;

import android.app.Application;
import android.content.Context;
import android.net.ParseException;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;

import com.google.gson.JsonParseException;
import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.model.repository.DataRepository;
import com.belrelor.chatlib.base.model.repository.IRepositoryStrategy;
import com.belrelor.chatlib.base.model.repository.RetrofitRepository;
import com.belrelor.chatlib.base.utils.IErrorHandler;
import com.belrelor.common.base.BaseApplication;
import com.belrelor.common.util.CommonMsgToast;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Retrofit;

public abstract class BaseViewModel extends AndroidViewModel {

	/**
	 * Status codes checked by convertStatusCode; every code from 500 up counts as a server error.
	 */
	final int serverError = 500;
	final int notFoundError = 404;
	final int serverForbiddenError = 403;
	final int redirectionError = 307;

	protected final DataRepository dataRepository;
	protected final Retrofit retrofit;

	private IErrorHandler errorHandler;

	public BaseViewModel(Application application) {
		super(application);
		dataRepository = DataRepository.getInstance();
		retrofit = RetrofitRepository.getInstance().getRetrofit();
		errorHandler = (BaseApplication.getInstance().getErrorHandler() instanceof IErrorHandler) ?
				(IErrorHandler) BaseApplication.getInstance().getErrorHandler() : null;
	}

	public IErrorHandler getErrorHandler() {
		if (errorHandler == null) {
			// Exception types not matched below leave the message empty, so no toast is shown.
			errorHandler = (t, ctx) -> {
				String displayError = "";
				if (t instanceof UnknownHostException) {
					displayError = ctx.getResources().getString(R.string.error_connect_msg);

				} else if (t instanceof SocketTimeoutException) {
					displayError = ctx.getResources().getString(R.string.error_connect_timeout_msg);

				} else if (t instanceof HttpException) {
					displayError = convertStatusCode((HttpException) t, ctx);

				} else if (t instanceof JsonParseException
						|| t instanceof ParseException
						|| t instanceof JSONException) {

					displayError = ctx.getResources().getString(R.string.error_data_parse_msg);

				}
				if (!TextUtils.isEmpty(displayError)) {
					CommonMsgToast.showShort(displayError);
				}
			};
		}
		return errorHandler;
	}

	public long getUserId() {
		return dataRepository.getUserId();
	}

	private IRepositoryStrategy getStrategy() {
		return
				(IRepositoryStrategy) ((BaseApplication) (getApplication())).getNetStrategy();
	}

	/**
	 * For codes of 500 and above, the server's JSON "msg" field is used unless it holds the text
	 * "null". If the body cannot be read or parsed, the HTTP reason phrase is kept; for example,
	 * 502 with {"msg":"busy"} returns "busy". Code 404 has its own string, while 403 and 307 both
	 * use the forbidden string.
	 */
	private String convertStatusCode(HttpException httpException, Context ctx) {
		String errorMsg = httpException.message();
		if (httpException.code() >= serverError) {
			try {
				String errorBody = httpException.response().errorBody().string();
				JSONObject errorObj = new JSONObject(errorBody);
				if (errorObj.get("msg") != null && !"null".equals(errorObj.getString("msg"))) {
					errorMsg = errorObj.getString("msg");
				}
			} catch (JSONException | IOException | NullPointerException e) {
				e.printStackTrace();
			}

		} else if (httpException.code() == notFoundError) {
			errorMsg = ctx.getResources().getString(R.string.error_404_msg);

		} else if (httpException.code() == serverForbiddenError) {
			errorMsg = ctx.getResources().getString(R.string.error_forbidden_msg);

		} else if (httpException.code() == redirectionError) {
			errorMsg = ctx.getResources().getString(R.string.error_forbidden_msg);

		} else {
			errorMsg = httpException.message();
		}
		return errorMsg;
	}
}
