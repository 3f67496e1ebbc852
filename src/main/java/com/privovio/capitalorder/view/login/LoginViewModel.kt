/*
 * Runs the login screen: it holds the user ID and password, signs in through CapitalWeb, saves the
 * session, and then takes the user through a privacy-policy check and certificate setup, sending
 * each outcome to the UI as a LiveData event. A login call fetches a public key, RSA-encrypts the
 * password on a computation thread, sends the login request on an io thread, and saves the token,
 * expiry and filtered accounts before returning to the main thread. After a successful login, or
 * at start when stored credentials and an unexpired token exist, checkPrivatePolicyList either
 * asks the UI for policy agreement or moves on to checkInitCert. windowsLock is set to Lock while
 * each request runs and back to Unlock when it succeeds or fails. setContext must be called before
 * login or initCert, because both read the context.
 */
package com.privovio.capitalorder.view.login

import android.content.Context
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrilio.capitalcertlib.CapitalCert
import com.velrilio.capitalcertlib.Interface.CertCallBack
import com.privovio.capitalorder.R
import com.privovio.capitalorder.model.WindowsLock
import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.data.OrderBundle
import com.privovio.capitalorder.model.data.Page
import com.privovio.capitalorder.model.sharedpreference.CapitalSharedPreferences
import com.privovio.capitalorder.model.sharedpreference.LocalSharedPreferences
import com.privovio.capitalorder.model.viewmodel.RxViewModel
import com.privovio.capitalorder.model.viewmodel.SingleLiveEvent
import com.privovio.capitalorder.utils.identityCardNumberRegex
import com.privovio.capitalweb.model.AccountAndPasswordException
import com.privovio.capitalweb.model.PrivatePolicyException
import com.privovio.capitalweb.web.CapitalWeb
import com.privovio.capitalweb.web.getpublickey.GetPublicKeyResponseBody
import com.privovio.realtimeweb.model.usecase.logrecorder.LogRecorderUseCase
import com.orhanobut.logger.Logger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import javax.crypto.Cipher

class LoginViewModel(
	private val logRecorderUseCase: LogRecorderUseCase,
	private val capitalWeb: CapitalWeb,
	private val localSharedPreferences: LocalSharedPreferences,
	private val capitalSharedPreferences: CapitalSharedPreferences,
	private val capitalCert: CapitalCert
): RxViewModel() {

	/**
	 * Held weakly so the view model does not keep a screen alive; lateinit, so reading it before
	 * setContext throws.
	 */
	private lateinit var context: WeakReference<Context>
	var orderBundle: OrderBundle? = null
	/**
	 * checkInitCert starts certificate setup only when this is non-null; otherwise it emits Idle.
	 */
	var page: Page? = null

	private val _windowsLock = SingleLiveEvent<WindowsLock>()
	val windowsLock: LiveData<WindowsLock> = _windowsLock

	private val _networkError = SingleLiveEvent<String>()
	val networkError: LiveData<String> = _networkError

	data class UserValid(
		val isUserIdValid: Boolean = false,
		val isPasswordValid: Boolean = false
	)
	/**
	 * Both flags start false and track only whether each field is non-empty, not whether the
	 * format is right.
	 */
	private val _userValid = MutableLiveData<UserValid>()
	val userValid: LiveData<UserValid> = _userValid
	/**
	 * The setter copies the current UserValid, so _userValid must already hold a value; with a
	 * null value, ?.copy leaves it null and the flag is lost.
	 */
	var userId: String = ""
		set(value) {
			_userValid.value = _userValid.value?.copy(
				isUserIdValid = value.isNotEmpty()
			)
			field = value
		}
	var password: String = ""
		set(value) {
			_userValid.value = _userValid.value?.copy(
				isPasswordValid = value.isNotEmpty()
			)
			field = value
		}

	sealed class LoginEvent {
		data class AccountFormatValid(
			val isValid: Boolean
		): LoginEvent()
		data class CapitalPrivatePolicy(
			val url: String
		): LoginEvent()
	}
	private val _login = SingleLiveEvent<LoginEvent>()
	val login: LiveData<LoginEvent> = _login

	private val _loginError = SingleLiveEvent<String>()
	val loginError: LiveData<String> = _loginError

	sealed class PrivatePolicyEvent {
		object NotExist: PrivatePolicyEvent()
	}
	private val _privatePolicy = SingleLiveEvent<PrivatePolicyEvent>()
	val privatePolicy: LiveData<PrivatePolicyEvent> = _privatePolicy

	sealed class CertificateEvent {
		object Idle: CertificateEvent()
		object InitSuccess: CertificateEvent()
		object InitFail: CertificateEvent()
	}
	private val _certificate = SingleLiveEvent<CertificateEvent>()
	val certificate: LiveData<CertificateEvent> = _certificate

	init {
		// Must run before the userId and password assignments below, whose setters copy this
		// value.
		_userValid.value = UserValid(
			isUserIdValid = false,
			isPasswordValid = false
		)

		// The value goes through the setter, so a remembered non-empty ID sets isUserIdValid to
		// true at once.
		userId = if ( isRememberUserId() ) { capitalSharedPreferences.userId } else { "" }
		password = if ( isRememberPassword() ) { capitalSharedPreferences.password } else { "" }
	}

	fun setContext(context: Context) {
		this.context = WeakReference(context)
	}

	fun isRememberUserId(): Boolean = localSharedPreferences.isRememberUserId

	fun isRememberPassword(): Boolean = localSharedPreferences.isRememberPassword

	/**
	 * Lets a returning user skip the form: with both fields filled from storage and an unexpired
	 * token, it goes straight to the policy check.
	 */
	fun checkLoginState() {
		if (hasLoggedIn()) { checkPrivatePolicyList() }
	}

	private fun hasLoggedIn(): Boolean =
		userId.isNotEmpty() && password.isNotEmpty() && !capitalSharedPreferences.isTokenExpired()

	/**
	 * The agreement list is keyed by the user ID, so each ID agrees once and later logins by that
	 * ID go straight to certificate setup.
	 */
	private fun checkPrivatePolicyList() {
		if ( localSharedPreferences.privatePolicyAgreeAccountsId.contains(userId) ) {
			checkInitCert()
		} else {
			_privatePolicy.value = PrivatePolicyEvent.NotExist
		}
	}

	fun checkInitCert() {
		if (page != null) {
			initCert()
		} else {
			_certificate.value = CertificateEvent.Idle
		}
	}

	fun login(
		isRememberUserId: Boolean,
		isRememberPassword: Boolean
	) {
		// Only the ID format is checked here; the password is first checked by the server.
		val isAccountFormatValid = identityCardNumberRegex.matches(userId)
		_login.value = LoginEvent.AccountFormatValid(isAccountFormatValid)
		// The format result is sent before the early return, so the UI is told of a bad ID even
		// though no request is made.
		if ( !isAccountFormatValid ) { return }

		rxLaunch {
			// API: GetPublicKey 取得公鑰、PC後台系統代號與LineID
			capitalWeb.getPublicKey()
				.subscribeOn(Schedulers.io())
				.map {
					// A failure thrown here skips the remaining steps and reaches the error
					// consumer, which reports it as a network error unless it is one of the two
					// handled exception types.
					it.getOrThrow()
				}
				.observeOn(Schedulers.computation())
				.map {
					// 將密碼透過公鑰進行加密，並與帳號和PC後台系統代號與LineID組合
					encryptedPassword( it, userId, password )
				}
				.observeOn(Schedulers.io())
				// API: Login 取得登入資訊與帳號資訊列表(分公司、帳號、帳號名稱)
				// 1. 帳號 2. 加密後的密碼 3. PC後台系統代號與LineID
				.flatMap {
					// The triple carries the user ID, the encrypted password and the key name, in
					// that order.
					capitalWeb.login(
						it.first,
						it.second,
						it.third
					)
				}
				.map {
					it.getOrThrow()
				}
				.map {
					// 轉換資料 + 儲存使用者資訊到 SP 裡頭
					val token = it.token ?: ""
					// A missing expiry becomes an empty string, which fails to parse in
					// saveUserInfo, so no expiry time is stored.
					val expiredTime = it.expiredTime ?: ""
					// Null entries are dropped and null fields become empty strings; then only
					// accounts whose market equals "001" are kept.
					val accounts = it.accounts.orEmpty()
						.filterNotNull()
						.map { account ->
							Account(
								unitName = account.unitName.orEmpty(),
								accountNo = account.accountNo.orEmpty(),
								market = account.market.orEmpty(),
								brokerID = account.brokerID.orEmpty(),
								customName = account.customName.orEmpty()
							)
						}
						.filter { it.market == "001" }

					saveUserInfo(
						userId = userId,
						password = password,
						expiredTime = expiredTime,
						token = token,
						accounts = accounts,
						isRememberUserId = isRememberUserId,
						isRememberPassword = isRememberPassword
					)
				}
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe { _windowsLock.value = WindowsLock.Lock }
				.doOnSuccess { _windowsLock.value = WindowsLock.Unlock }
				.doOnError { _windowsLock.value = WindowsLock.Unlock }
				.subscribe(
					{
						// 通知：登入結果
						recordDataOnLoginSuccess()
						// Successful logins go on through the same policy and certificate path as
						// checkLoginState.
						checkPrivatePolicyList()
					},
					{
						// Only PrivatePolicyException and AccountAndPasswordException get their
						// own events; any other error, including an encryption failure, sends an
						// empty network error.
						when ( it ) {
							is PrivatePolicyException -> {
								// 證券隱私權，有要求要使用，必須導到指定頁面UI
								val key = it.key
								// If the context has been released, url is null and no event is
								// sent.
								val url = context.get()?.getString(R.string.order_capital_private_policy_url, userId, key)
								if (url != null) {
									_login.value = LoginEvent.CapitalPrivatePolicy(url)
								}
							}
							is AccountAndPasswordException -> {
								// 帳號或密碼錯誤
								_loginError.value = it.message
							}
							else -> {
								// 網路錯誤
								_networkError.value = ""
							}
						}
					}
				)
		}
	}

	/*
	處理證券{登入}有關隱私權問題
	前置作業：先打到 GetPublicKey 取回公鑰、PC後台系統代號與LineID
	1. 透過SP紀錄使用者RememberPassword功能是否有被勾選
	2. 密碼：將公鑰透過相關套件"解析並轉換"成由Base64編碼的公鑰
	3. 密碼：透過RSA演算法轉換密碼成密文，並將密文重新轉換為字串資訊
	4. 透過SP紀錄使用者帳號、密碼、Token、過期時間、Accounts
	 */
	private fun encryptedPassword(
		result: GetPublicKeyResponseBody.Datas,
		userId: String,
		password: String
	): Triple<String, String, String> {
		// An absent key name is sent as an empty string rather than failing.
		val systemCodeAndLineID = result.keyName.orEmpty()

		// 將密碼透過公鑰轉成密文 BEGIN
		val publicKey = Base64.decode(
			result.keyPem.orEmpty()
				.removePrefix("-----BEGIN PUBLIC KEY-----")
				.removeSuffix("-----END PUBLIC KEY-----"),
			Base64.DEFAULT
		)
		// After the PEM header and footer are removed, the Base64 body is expected to hold a DER
		// SubjectPublicKeyInfo, which X509EncodedKeySpec parses.
		val x509 = X509EncodedKeySpec(publicKey)
		val keyFactory = KeyFactory.getInstance("RSA")
		val key = keyFactory.generatePublic(x509)

		// With PKCS#1 v1.5 padding, the plaintext can be at most the key size in bytes minus 11:
		// for a 2048-bit key, 245 bytes. A longer password makes doFinal throw.
		val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
		cipher.init(Cipher.ENCRYPT_MODE, key)
		// Kotlin's toByteArray encodes the password as UTF-8.
		val encryptedBytes = cipher.doFinal(password.toByteArray())
		// Base64.DEFAULT output wraps lines and ends with a newline, and that text is sent as it
		// is.
		val encryptedPassword = Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
		// 將密碼透過公鑰轉成密文 END

		return Triple(userId, encryptedPassword, systemCodeAndLineID)
	}

	/**
	 * Preferences are written in order, so a bad expiry string still leaves the ID, password,
	 * token and accounts saved.
	 */
	private fun saveUserInfo(
		userId: String,
		password: String,
		expiredTime: String,
		token: String,
		accounts: List<Account>,
		isRememberUserId: Boolean,
		isRememberPassword: Boolean
	) {
		//保存使用者選擇的LOGIN選項狀態
		localSharedPreferences.isRememberUserId = isRememberUserId
		localSharedPreferences.isRememberPassword = isRememberPassword
		//紀錄User資料
		capitalSharedPreferences.userId = userId
		capitalSharedPreferences.password = password
		capitalSharedPreferences.token = token
		capitalSharedPreferences.accounts = accounts
		// Parse failures are logged and ignored, leaving any earlier tokenExpiredTime unchanged.
		try {
			// Expects text like "yyyy-MM-dd HH:mm:ss", read in the default time zone; the value
			// becomes epoch milliseconds.
			val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN)
			// A null parse result is turned into IllegalArgumentException so it is handled the
			// same way as a ParseException.
			val date = dateFormat.parse(expiredTime) ?: throw IllegalArgumentException()
			capitalSharedPreferences.tokenExpiredTime = date.time
		} catch (e: ParseException) {
			Logger.d("登入儲存SP失敗")
		} catch (e: IllegalArgumentException) {
			Logger.d("登入儲存SP失敗")
		}
	}

	/*
	處理證券{隱私權}有關問題
	前置作業：
	1. 證券隱私權，有要求要使用，必須導到指定頁面UI
	2. 透過SP紀錄使用者已同意隱私權聲明ID，每次登入透過此SP決定是否要進行證券隱私權流程
	*/
	fun setPrivatePolicyAgree() {
		// 保存使用者已同意PrivatePolicy的帳號ID
		val privatePolicyAgreeAccountsId = localSharedPreferences.privatePolicyAgreeAccountsId + userId
		// The whole updated collection is written back, because the preference is set as one
		// value.
		localSharedPreferences.privatePolicyAgreeAccountsId = privatePolicyAgreeAccountsId
	}

	/*
	Init Cert 證券憑證模式
	通知憑證初始化結果，攔截使用者是否能往下操作
	1. 設定憑證
	2. 憑證初始化成功事件
	3. 憑證初始化失敗事件
	*/
	private fun initCert() {
		rxLaunch {
			// Turns the CertCallBack into a Single: certSuccess completes it with the returned ID,
			// and certError fails it with the message.
			Single.create<String> {  emitter ->
				context.get()?.let { ctx ->
					capitalCert.initCert(
						userId,
						password,
						ctx,
						object: CertCallBack {
							override fun certSuccess(userId: String?) {
								emitter.onSuccess(userId.orEmpty())
							}
							override fun certError(userId: String?, code: Int, message: String?) {
								// The error code is only logged; subscribers see just InitFail.
								Logger.d("$code $message")
								emitter.onError(Exception(message.orEmpty()))
							}
						}
					)
				}
			}
			.subscribeOn(Schedulers.newThread())
			.observeOn(AndroidSchedulers.mainThread())
			.doOnSubscribe { _windowsLock.value = WindowsLock.Lock }
			.doOnSuccess { _windowsLock.value = WindowsLock.Unlock }
			.doOnError { _windowsLock.value = WindowsLock.Unlock }
			.subscribe(
				{
					// 通知憑證初始化成功
					_certificate.value = CertificateEvent.InitSuccess
				},
				{
					// 通知憑證初始化失敗
					_certificate.value = CertificateEvent.InitFail
				}
			)
		}
	}

	/**
	 * Logs the recorded result and ignores failure, so the login flow never waits on it or fails
	 * because of it.
	 */
	private fun recordDataOnLoginSuccess() {
		// A local container, separate from the view model's disposables, that the chain disposes
		// of itself in doFinally.
		val disposable = CompositeDisposable()
		logRecorderUseCase.recordDataOnLoginSuccess(
			capitalSharedPreferences.userId
		)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.ignoreElement()
		.doFinally { disposable.dispose() }
		.subscribe(
			{
				Logger.d("Login_", "Record success.")
			},
			{
				Logger.d("Login_", "Record fail(${it.javaClass.simpleName}: ${it.message}).")
			}
		)
		.addTo(disposable)
	}
}
