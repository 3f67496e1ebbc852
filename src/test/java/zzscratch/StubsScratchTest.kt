package zzscratch

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.vending.billing.IInAppBillingService
import com.asha.vrlib.MDVRLibrary
import com.ethanhua.skeleton.Skeleton
import com.franmontiel.persistentcookiejar.PersistentTrayCookieJar
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import com.zcw.togglebutton.ToggleButton
import io.reactivex.Flowable
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.jetbrains.anko.internals.AnkoInternals
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

class CropHost : FragmentActivity(), UCropFragmentCallback {
    var result: UCropFragment.UCropResult? = null
    override fun loadingProgress(showLoader: Boolean) {}
    override fun onCropFinish(result: UCropFragment.UCropResult) { this.result = result }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StubsScratchTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test fun remoteConfig() {
        val rc = FirebaseRemoteConfig.getInstance()
        val id = app.resources.getIdentifier("remote_config_library_defaults", "xml", app.packageName)
        val t = rc.setDefaultsAsync(id); println("RC id=$id ok=${t.isSuccessful} ex=${t.exception}")
        val p = app.resources.getXml(id); var e = p.eventType
        while (e != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) { println("EV $e ${p.name} ${p.text}"); e = p.next() }
        assertEquals("https://api.stockapp.example/", rc.getString("serverUrl"))
        assertEquals(1L, rc.getLong("appStatus"))
        assertTrue(rc.getBoolean("appStatus"))
        assertEquals("", rc.getString("statusAnnouncement"))
        assertEquals(false, rc.fetchAndActivate().result)
        rc.reset(); assertEquals("", rc.getString("serverUrl"))
    }

    @Test fun auth() {
        val t = FirebaseAuth.getInstance().signInAnonymously()
        assertTrue(t.isSuccessful)
        val u = FirebaseAuth.getInstance().currentUser!!
        assertEquals(u.uid, t.result.user!!.uid)
        assertTrue(u.getIdToken(false).result.token!!.contains(u.uid))
    }

    @Test fun cookies() {
        val url = "https://a.example/x".toHttpUrl()
        val jar = PersistentTrayCookieJar(app)
        jar.saveFromResponse(url, listOf(Cookie.parse(url, "s=1; Max-Age=3600; Path=/")!!, Cookie.parse(url, "t=2")!!))
        assertEquals(2, jar.loadForRequest(url).size)
        val again = PersistentTrayCookieJar(app)
        val c = again.loadForRequest(url)
        assertEquals(listOf("s"), c.map { it.name })
        assertTrue(again.loadForRequest("https://b.example/".toHttpUrl()).isEmpty())
    }

    @Test fun okhttpSource() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setResponseCode(206).setBody("cdef"))
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        val ds = OkHttpDataSourceFactory(OkHttpClient(), "ua").createDataSource()
        val n = ds.open(DataSpec(Uri.parse(server.url("/v").toString()), 2, C.LENGTH_UNSET.toLong()))
        val buf = ByteArray(10)
        val r = ds.read(buf, 0, 10)
        assertEquals("cdef", String(buf, 0, r))
        assertEquals(C.RESULT_END_OF_INPUT, ds.read(buf, 0, 10))
        ds.close()
        val req = server.takeRequest()
        assertEquals("bytes=2-", req.getHeader("Range")); assertEquals("ua", req.getHeader("User-Agent"))
        assertEquals(4L, n)
        server.shutdown()
    }

    @Test fun crop() {
        val src = File(app.cacheDir, "src.png"); val dst = File(app.cacheDir, "dst.png")
        val bmp = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888); bmp.eraseColor(0xFF3366CC.toInt())
        src.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val controller = Robolectric.buildActivity(CropHost::class.java).setup()
        val host = controller.get()
        val container = FrameLayout(host).apply { id = 4242 }
        host.setContentView(container)
        val opts = UCrop.Options().apply { setCompressionFormat(Bitmap.CompressFormat.PNG); setAllowedGestures(UCropActivity.SCALE, UCropActivity.SCALE, UCropActivity.SCALE); setCircleDimmedLayer(true) }
        val f = UCrop.of(Uri.fromFile(src), Uri.fromFile(dst)).withAspectRatio(1f, 1f).withOptions(opts).fragment
        host.supportFragmentManager.beginTransaction().replace(4242, f).commitNow()
        container.measure(android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY))
        container.layout(0, 0, 400, 600)
        for (i in 0 until 50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        f.cropAndSaveImage()
        for (i in 0 until 50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); if (host.result != null) break }
        val res = host.result!!
        (res.mResultData.getSerializableExtra(UCrop.EXTRA_ERROR) as? Throwable)?.printStackTrace(System.out)
        assertEquals(Activity.RESULT_OK, res.mResultCode)
        val bytes = dst.readBytes(); val out = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(100, out.height); assertEquals(100, out.width)
    }

    @Test fun skeletonAndToggleAndLiveData() {
        val rv = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app) }
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(p: android.view.ViewGroup, t: Int) = object : RecyclerView.ViewHolder(android.view.View(app)) {}
            override fun onBindViewHolder(h: RecyclerView.ViewHolder, p: Int) {}
            override fun getItemCount() = 0
        }
        val s = Skeleton.bind(rv).adapter(adapter).shimmer(true).color(android.R.color.white).angle(20).frozen(false).duration(1000).count(3).load(android.R.layout.simple_list_item_1).show()
        assertEquals(3, rv.adapter!!.itemCount)
        s.hide(); assertSame(adapter, rv.adapter)
        val tb = ToggleButton(app); var last: Boolean? = null
        tb.setOnToggleChanged { last = it }
        tb.performClick(); assertEquals(true, last); tb.toggleOff(); assertEquals(false, last)
        val ld = LiveDataReactiveStreams.fromPublisher(Flowable.just(7))
        var seen: Int? = null
        ld.observeForever { seen = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7, seen)
    }

    @Test fun billingAnkoVr() {
        val store = IInAppBillingService.Stub.asInterface(Binder())
        assertEquals(3, store.getSkuDetails(3, "p", "subs", Bundle()).getInt("RESPONSE_CODE"))
        assertEquals(0, store.getPurchases(3, "p", "subs", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST")!!.size)
        val own = object : IInAppBillingService.Stub() {
            override fun getSkuDetails(a: Int, b: String?, c: String?, d: Bundle?) = Bundle().apply { putInt("RESPONSE_CODE", 0) }
            override fun getBuyIntent(a: Int, b: String?, c: String?, d: String?, e: String?) = Bundle()
            override fun getPurchases(a: Int, b: String?, c: String?, d: String?) = Bundle()
            override fun getPurchaseHistory(a: Int, b: String?, c: String?, d: String?, e: Bundle?) = Bundle()
        }
        assertSame(own, IInAppBillingService.Stub.asInterface(own))
        val i = AnkoInternals.createIntent(app, Activity::class.java, arrayOf("a" to 1, "b" to "x", "c" to Thread.State.NEW))
        assertEquals(1, i.getIntExtra("a", 0)); assertEquals(Thread.State.NEW, i.getSerializableExtra("c"))
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        val gl = GLSurfaceView(act)
        val lib = MDVRLibrary.with(act).displayMode(101).interactiveMode(1).projectionMode(201).asVideo { }.build(gl)
        lib.onResume(act); lib.switchProjectionMode(act, 209); assertEquals(209, lib.projectionMode); lib.onPause(act); lib.onDestroy()
    }
}
