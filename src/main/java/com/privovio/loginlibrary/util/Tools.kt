/*
 * Collects stateless helpers for the login library: classifying account input, building OkHttp
 * requests, and turning color and dimension resource ids into state-dependent button and input
 * backgrounds and text colors. checkLoginType runs the regex checks in a fixed order to pick a
 * LoginInputAction, and the http helpers only build Request objects without sending them. The
 * overloads that take ButtonStyleSetting unpack its fields and delegate to the resource-id
 * versions, so both paths produce the same result. Drawables loaded from resources are mutated
 * before styling so that changes stay on the returned copy.
 */
package com.privovio.loginlibrary.util

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.net.ConnectivityManager
import android.util.Patterns
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.style.ButtonStyleSetting
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginInputAction
import java.io.File
import java.security.MessageDigest
import java.util.HashMap
import java.util.regex.Pattern
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class Tools {
	companion object{
		//密碼的 regex pattern
		private val passwordPattern: Pattern =
			Pattern.compile("[a-zA-Z0-9]{6,}")


		/**
		 * MD5
		 */
		fun md5(oriString: String): String {
			// toByteArray encodes with UTF-8, so the same text always yields the same 32-character
			// hex string.
			val messageDigest = MessageDigest.getInstance("MD5")
			messageDigest.update(oriString.toByteArray())
			val digest = messageDigest.digest()
			val sb = StringBuffer()
			for (b in digest) {
				// Bytes are signed; masking with 0xff maps -1 to 255 so %02x prints "ff" instead
				// of a negative value, and the zero padding turns 10 into "0a".
				sb.append(String.format("%02x", b.toInt() and 0xff))
			}
			return sb.toString()
		}

		/**
		 * 網路是否有連線
		 */
		fun isConnected(context: Context): Boolean {
			val cManager =
				context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
			val info = cManager.activeNetworkInfo
			// A null activeNetworkInfo, meaning there is no default network, counts as not
			// connected.
			return info?.isConnected ?: false
		}


		/**
		 * 檢查登入的類型
		 *
		 * @param account  帳號
		 * @param password 密碼
		 */
		fun checkLoginType(
			account: String,
			password: String
		): LoginInputAction {
			//當帳號沒有輸入時
			return if (account.isEmpty() || password.isEmpty()) LoginInputAction.WrongFormat(
				EventCode.WRONG_FORMAT
			)
			//郵件帳號或手機號碼登入
			else if (isEmail(account)) LoginInputAction.EmailLogin(
				account,
				password
			)
			else if (isPhone(account)) LoginInputAction.PhoneLogin(
				account,
				password
			)
			else LoginInputAction.WrongArgument(EventCode.WRONG_ACCOUNT_OR_PASSWORD)
		}


		/**
		 * @return 帳號是否為 email
		 */
		fun isEmail(
			account: CharSequence,
			pattern: Pattern = Patterns.EMAIL_ADDRESS
		): Boolean {
			return pattern.matcher(account).matches()
		}

		/**
		 * @return 帳號是否為電話號碼
		 */
		fun isPhone(
			account: CharSequence,
			pattern: Pattern = Patterns.PHONE
		): Boolean {
			// An account that matches neither the email check nor this phone check makes
			// checkLoginType return WrongArgument with WRONG_ACCOUNT_OR_PASSWORD.
			return pattern.matcher(account).matches()
		}

		/**
		 * @return 密碼是否符合要件
		 */
		fun isPassword(
			password: CharSequence,
			pattern: Pattern = passwordPattern
		): Boolean {
			// The default pattern needs six or more ASCII letters or digits across the whole
			// string: "abc123" passes, "abc12" is too short and "abc_123" fails on the underscore.
			return pattern.matcher(password).matches()
		}

		/**
		 * 創建 http get request
		 *
		 * @param url          api url
		 */
		fun httpGet(url: String): Request {
			// GET is the builder's default method, so no body is attached.
			return Request.Builder()
				.url(url)
				.build()
		}


		/**
		 * 創建 http put request
		 *
		 * @param url          api url
		 */
		fun httpPut(url: String, param: String): Request {
			// param is sent as the body unchanged and labelled as UTF-8 JSON, so the caller must
			// already have serialized it.
			return Request.Builder()
				.url(url)
				.put(
					param.toRequestBody("application/json; charset=utf-8".toMediaType())
				)
				.build()
		}



		/**
		 * 創建 http post
		 *
		 * @param url          api url
		 * @param param        參數
		 */
		fun httpPost(
			url: String,
			param: HashMap<String, String>
		): Request {
			//創建 POST request's body
			val builder = FormBody.Builder()
			// Each map entry becomes one form field; FormBody URL-encodes keys and values, and the
			// HashMap's iteration order decides the field order.
			for ((key, value) in param) {
				builder.add(key, value)
			}
			val body = builder.build()
			return Request.Builder()
				.url(url)
				.post(body)
				.build()
		}


		/**
		 * 創建 http post (上傳檔案)
		 *
		 * @param url          api url
		 * @param param        參數
		 * @param files        檔案的參數 (filename)
		 */
		fun httpPost(
			url: String,
			param: HashMap<String, String>,
			files: HashMap<String, File>
		): Request {
			// The FORM type makes a multipart/form-data body, so text fields and files travel in
			// one request.
			val multipartBodyBuilder = MultipartBody.Builder()
				.setType(MultipartBody.FORM)
			//add param
			for ((key, value) in param) {
				multipartBodyBuilder.addFormDataPart(key, value)
			}
			//add file param
			for ((key, value) in files) {
				val body = value.asRequestBody("image/*".toMediaType())
				multipartBodyBuilder.addFormDataPart(key, value.name, body)
			}
			val body = multipartBodyBuilder.build()
			return Request.Builder()
				.url(url)
				.post(body)
				.build()
		}

		/**
		 * Resolves a color resource id to an ARGB int for the context's theme.
		 */
		fun getXmlColorResource(@ColorRes resId: Int, context: Context): Int {
			return ContextCompat.getColor(context, resId)
		}

		/**
		 * 取得有圓角大小的按鈕背景 drawable
		 */
		fun getRequestButtonBackground(
			context: Context,
			@ColorRes backgroundColorResId: Int,
			@ColorRes backgroundActiveColorResId: Int,
			@ColorRes backgroundUnableColorResId: Int,
			@ColorRes enableBorderColor: Int,
			@ColorRes activeBorderColor: Int,
			@ColorRes unableBorderColor: Int,
			@DimenRes unableBorderWidthResId: Int
		): StateListDrawable {
			// mutate gives each drawable its own state, so the setColor and setStroke calls below
			// do not alter other users of the same shape resource; a resource that is not a
			// GradientDrawable becomes null through the safe cast.
			val enableShape = context.getDrawable(
				R.drawable.shape_send_request_button_enable_background
			)?.mutate() as? GradientDrawable
			val activeShape = context.getDrawable(
				R.drawable.shape_send_request_button_active_background
			)?.mutate() as? GradientDrawable
			val unableShape = context.getDrawable(
				R.drawable.shape_send_request_button_unable_background
			)?.mutate() as? GradientDrawable
			// If any of the three shapes failed to load as a GradientDrawable, an empty
			// StateListDrawable is returned and the button gets no styled background.
			return if (
				enableShape != null && activeShape != null && unableShape != null) {
				//設定 style
				val borderWidthInt = context.resources.getDimension(unableBorderWidthResId).toInt()
				enableShape.setColor(getXmlColorResource(backgroundColorResId, context))
				// Compares the resource id itself, not the resolved color: passing
				// android.R.color.transparent skips the stroke, while another resource that
				// resolves to transparent still draws one.
				if (enableBorderColor != android.R.color.transparent) {
					enableShape.setStroke(borderWidthInt, ColorStateList.valueOf(
						getXmlColorResource(enableBorderColor, context)))
				}
				activeShape.setColor(getXmlColorResource(backgroundActiveColorResId, context))
				if (activeBorderColor != android.R.color.transparent) {
					activeShape.setStroke(borderWidthInt, ColorStateList.valueOf(
						getXmlColorResource(activeBorderColor, context)))
				}
				unableShape.setColor(getXmlColorResource(backgroundUnableColorResId, context))
				if (unableBorderColor != android.R.color.transparent) {
					unableShape.setStroke(borderWidthInt, ColorStateList.valueOf(
						getXmlColorResource(unableBorderColor, context)))
				}
				//設定 state list drawable
				StateListDrawable().apply {
					// StateListDrawable uses the first matching entry, so the pressed entry must
					// come before the not-pressed one; a minus sign means the state must be
					// absent.
					addState(intArrayOf(
						android.R.attr.state_enabled,
						android.R.attr.state_pressed
					), activeShape)
					addState(intArrayOf(
						android.R.attr.state_enabled,
						-android.R.attr.state_pressed
					), enableShape)
					// Disabled views match only this last entry.
					addState(intArrayOf(-android.R.attr.state_enabled), unableShape)
				}
			} else {
				StateListDrawable()
			}
		}

		/**
		 * 取得有圓角大小的按鈕背景 drawable
		 */
		fun getRequestButtonBackground(
			context: Context,
			buttonStyleSetting: ButtonStyleSetting
		): StateListDrawable {
			// Relays the fields by position; borderWidth fills the width slot that sets the stroke
			// of every state.
			return getRequestButtonBackground(
				context,
				buttonStyleSetting.enableBackgroundColor,
				buttonStyleSetting.activeBackgroundColor,
				buttonStyleSetting.unableBackgroundColor,
				buttonStyleSetting.enableBorderColor,
				buttonStyleSetting.activeBorderColor,
				buttonStyleSetting.unableBorderColor,
				buttonStyleSetting.borderWidth)
		}


		/**
		 * 取得自訂顏色的按鈕背景
		 */
		fun getCanActiveButtonBackground(
			context: Context,
			@ColorRes backgroundColorResId: Int,
			@ColorRes backgroundActiveColorResId: Int
		): StateListDrawable {
			// Loads shapes the same way as the three-state version, but adds only enabled-pressed
			// and enabled-unpressed entries, leaving no entry for a disabled view.
			val enableShape = context.getDrawable(
				R.drawable.shape_send_request_button_enable_background
			)?.mutate() as? GradientDrawable
			val activeShape = context.getDrawable(
				R.drawable.shape_send_request_button_active_background
			)?.mutate() as? GradientDrawable
			return if (
				enableShape != null && activeShape != null) {
				//設定 style
				enableShape.setColor(getXmlColorResource(backgroundColorResId, context))
				activeShape.setColor(getXmlColorResource(backgroundActiveColorResId, context))
				//設定 state list drawable
				StateListDrawable().apply {
					addState(intArrayOf(
						android.R.attr.state_enabled,
						android.R.attr.state_pressed
					), activeShape)
					addState(intArrayOf(
						android.R.attr.state_enabled,
						-android.R.attr.state_pressed
					), enableShape)
				}
			} else {
				StateListDrawable()
			}
		}

		/**
		 * 取得按鈕文字顏色
		 *
		 * @param normalTextColor 正常的顏色
		 * @param activeTextColor 點選或著可以點選時的顏色
		 * @param unableTextColor 不能點選時的顏色
		 */
		fun getRequestButtonTextColor(
			context: Context,
			@ColorRes normalTextColor: Int,
			@ColorRes activeTextColor: Int,
			@ColorRes unableTextColor: Int
		): ColorStateList {
			// Rows of stateList pair by index with colorList below, and the first matching row
			// picks the color: pressed gets activeTextColor, enabled and unpressed gets
			// normalTextColor, disabled gets unableTextColor.
			val stateList =  arrayOf(
				intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed),
				intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_pressed),
				intArrayOf(-android.R.attr.state_enabled)
			)
			val colorList = intArrayOf(
				getXmlColorResource(activeTextColor, context),
				getXmlColorResource(normalTextColor, context),
				getXmlColorResource(unableTextColor, context)
			)
			return ColorStateList(stateList, colorList)
		}

		/**
		 * 取得按鈕文字顏色
		 *
		 */
		fun getRequestButtonTextColor(
			context: Context,
			buttonStyleSetting: ButtonStyleSetting
		): ColorStateList {
			// enableTextColor from the setting fills the normalTextColor slot.
			return getRequestButtonTextColor(
				context,
				buttonStyleSetting.enableTextColor,
				buttonStyleSetting.activeTextColor,
				buttonStyleSetting.unableTextColor)
		}


		/**
		 * 取得按鈕文字顏色
		 *
		 * @param normalTextColor 正常的顏色
		 * @param activeTextColor 點選或著可以點選時的顏色
		 */
		fun getCanActiveButtonTextColor(
			context: Context,
			@ColorRes normalTextColor: Int,
			@ColorRes activeTextColor: Int
		): ColorStateList {
			// Only enabled rows are defined here; no row covers a disabled view.
			val stateList =  arrayOf(
				intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed),
				intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_pressed)
			)
			val colorList = intArrayOf(
				getXmlColorResource(activeTextColor, context),
				getXmlColorResource(normalTextColor, context)
			)
			return ColorStateList(stateList, colorList)
		}

		/**
		 * 取得按鈕文字顏色
		 *
		 */
		fun getCanActiveButtonTextColor(
			context: Context,
			buttonStyleSetting: ButtonStyleSetting
		): ColorStateList {
			return getCanActiveButtonTextColor(
				context,
				buttonStyleSetting.enableTextColor,
				buttonStyleSetting.activeTextColor)
		}

		/**
		 * 取得 [EditText] 背景
		 *
		 * @param backgroundShapeResId 背景 Shape 的 Res Id
		 * @param backgroundColorResId 背景顏色的 Res Id
		 */
		fun getEditTextBackgroundDrawable(
			context: Context,
			@DrawableRes backgroundShapeResId: Int,
			@ColorRes backgroundColorResId:Int
		): GradientDrawable {
			// Falls back to a new blank GradientDrawable when the shape resource is missing or of
			// another drawable type, so the caller always gets a non-null result.
			val inputBackground = context.getDrawable(backgroundShapeResId)?.mutate()
					as? GradientDrawable
			val background = inputBackground?.apply {
				setColor(getXmlColorResource(backgroundColorResId, context))
			}
			return background ?: GradientDrawable()
		}

		/**
		 * view.background is dereferenced directly, so the view must already have a background,
		 * and if that background is not a GradientDrawable nothing changes; mutate keeps the new
		 * stroke on this view when other views share the same drawable resource.
		 */
		fun setEditTextBorderColorAndWidth(
			resources: Resources,
			context: Context,
			view: View,
			@ColorRes borderColor: Int,
			@DimenRes borderWidth: Int) {
			(view.background.mutate() as? GradientDrawable)?.apply {
				setStroke(
					resources.getDimension(borderWidth).toInt()
					, getXmlColorResource(borderColor, context))
			}
		}

	}

	/**
	 * The private constructor keeps Tools from being instantiated, so the helpers are reached only
	 * through the companion.
	 */
	private constructor()
}
