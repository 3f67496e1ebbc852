/*
 * Boots the app under Robolectric, takes its Koin container and tries to resolve every bean
 * definition of every registered scope definition. Failures are collected as strings instead of
 * stopping the run at the first one. Root definitions resolve in the root scope. Each other scope
 * definition gets a freshly created scope, which is closed once its definitions have been tried.
 * Every lookup is handed parameters that parametersFor picks by type, and a single assertion at
 * the end reports all failures together.
 */
package com.privovio.chipk.di

import com.privovio.chipk.ChipKApplication
import com.privovio.community.page.postdetail.PostDetailViewModel
import com.privovio.community.page.video.VideoSource
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.foot.PostFooter
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.head.PostHeader
import com.privovio.community.variable.forum.post.message.PostMessage
import com.privovio.community.page.video.VideoViewModel
import com.privovio.loginlibrary.module.variable.VerifyData
import com.privovio.loginlibrary.view.visitbind.verify.VerifyViewModel
import com.privovio.chipk.internal.ProductScope
import com.privovio.chipk.screen.channel.PersonalChannelViewModel
import com.privovio.chipk.screen.forum.v3.article.ArticleViewModel
import com.privovio.chipk.screen.forum.v3.ask.AskQuestionViewModel
import com.privovio.chipk.screen.forum.v3.list.Forum3ViewModel
import com.privovio.chipk.screen.mainpage.index.usa.UsaProductViewModel
import com.privovio.chipk.screen.mainpage.other.referralreward.receivereward.ReceiveRewardViewModel
import com.privovio.chipk.screen.stockbargainingchip.SharedViewModel
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import com.privovio.chipk.screen.channellist.ChannelListRequest
import com.privovio.chipk.screen.channellist.ChannelListViewModel
import com.privovio.chipk.screen.dialog.addstock.AddStockInCustomGroupViewModel
import com.privovio.chipk.screen.follow.FollowViewModel
import com.privovio.chipk.screen.forum.v3.post.PostParameter
import com.privovio.chipk.screen.forum.v3.post.PostViewModel
import com.privovio.chipk.screen.forum.v3.question.QuestionViewModel
import com.privovio.chipk.screen.fund.FundPeriod
import com.privovio.chipk.screen.fund.FundViewModel
import com.privovio.chipk.screen.indexbargainingchip.tab.compositechange.CompositeChangeViewModel
import com.privovio.chipk.screen.indexbargainingchip.tab.compositechange.Market
import com.privovio.chipk.screen.mainpage.customGroup.CustomGroupSharedViewModel
import com.privovio.chipk.screen.mainpage.customGroup.content.CustomGroupViewModel
import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupMode
import com.privovio.chipk.screen.mainpage.firstaddstock.FirstAddStockViewModel
import com.privovio.chipk.screen.mainpage.inventory.asset.InventoryAssetViewModel
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.FocusType
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.FocusViewModel
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.setting.FilterSettingViewModel
import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.importantbroker.ImportantBrokerPickStockViewModel
import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.masterbroker.MasterBrokerPickStockViewModel
import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.rootbrokertrade.brokertrade.BrokerTradeViewModel
import com.privovio.chipk.screen.news.list.NewsListViewModel
import com.privovio.chipk.screen.rooteditcustomgroup.rooteditcustomgroupcontent.editcustomgroupcontent.EditCustomGroupContentViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.fundheld.FundHeldViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.EditKLineViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import module.SharedPreferencesManager
import module.usecase.brokertradestock.UseCaseBrokerTradeStockType
import module.usecase.channel.ChannelListUseCase
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.fundheld.Period
import module.usecase.importantbroker.UseCaseImportantBrokerType
import module.usecase.instanttick.InstantTickUseCase
import module.usecase.masterbroker.UseCaseMasterBrokerType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoin
import org.koin.core.Koin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import kotlin.reflect.KClass

/**
 * Starts the app as Android does (Robolectric builds ChipKApplication from the manifest, so Koin
 * gets the modules and order of ChipKApplication.onCreate and FlavorBehavior) and resolves every
 * definition of the graph: root bindings, ViewModels and the bindings of each scope.
 */
@RunWith(RobolectricTestRunner::class)
class KoinGraphTest {

    /**
     * The member name is stored before any lookup, so definitions that read it while they are
     * being created find a value. It stays in the preferences for the rest of the run.
     */
    @Test
    fun everyBindingAndViewModelResolves() {
        // Robolectric has already run the application's onCreate from the manifest, so the
        // container is started with its real modules. The cast fails if the manifest names another
        // application class.
        val koin = (RuntimeEnvironment.getApplication() as ChipKApplication).getKoin()
        // Problems are gathered rather than thrown, so one run lists every broken definition
        // instead of only the first.
        val failures = mutableListOf<String>()
        // As after a sign-in: the member's screens (VIP club) read the stored member name.
        SharedPreferencesManager.getInstance().memberName = "member"
        // The root scope's definitions (its domain factories resolve through the domain scope),
        // then those of every other scope, each in a fresh instance of that scope.
        koin._scopeRegistry.scopeDefinitions.values.forEach { scopeDefinition ->
            val scope = if (scopeDefinition.isRoot) koin._scopeRegistry.rootScope
            else koin.createScope("check-${scopeDefinition.qualifier.value}", scopeDefinition.qualifier)
            // Each scope is tried on its own: a definition missing from one scope is recorded
            // there and does not stop the scopes that follow.
            resolveAll(koin, scope, scopeDefinition.definitions, failures)
            // The root scope belongs to the running container and stays open. Each check scope is
            // closed after use, so its instances are dropped before the next scope is created.
            if (!scopeDefinition.isRoot) scope.close()
        }
        // The expected count is 0. On failure the message holds one line per entry, in the order
        // the definitions were tried.
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }

    /**
     * Resolves each definition by its primary type and qualifier, so a type bound several times
     * under different qualifiers is reached once per binding.
     */
    private fun resolveAll(
        koin: Koin,
        scope: Scope,
        definitions: Collection<org.koin.core.definition.BeanDefinition<*>>,
        failures: MutableList<String>
    ) {
        definitions.forEach { definition ->
            try {
                // The type argument Any only shapes the returned value. The lookup itself goes by
                // the KClass and qualifier.
                scope.get<Any>(definition.primaryType, definition.qualifier) {
                    // Parameters are chosen by type alone, so every definition of one type gets
                    // the same values. Anything thrown while building them is caught below and
                    // recorded against this definition.
                    parametersFor(koin, definition.primaryType)
                }
            } catch (e: Throwable) {
                // Walks the cause chain to its end, so a failure nested inside several wrapping
                // exceptions reports the innermost throwable.
                val cause = generateSequence(e) { it.cause }.last()
                // An entry reads like "com.example.FooViewModel@null:
                // java.lang.IllegalStateException: ...". The text "null" appears when the
                // definition has no qualifier.
                failures += "${definition.primaryType.qualifiedName}@${definition.qualifier}: $cause"
            }
        }
    }

    /** The values each screen hands over with parametersOf. */
    private fun parametersFor(koin: Koin, type: KClass<*>): DefinitionParameters = when (type) {
        // These four types take the same single string.
        AddStockInCustomGroupViewModel::class, AskQuestionViewModel::class, Forum3ViewModel::class,
        ReceiveRewardViewModel::class -> parametersOf("2330")
        // Each values().first() takes the first enum constant, so no constant name is hard-coded.
        // An empty enum would throw here, and that is recorded as a failure.
        BrokerTradeViewModel::class -> parametersOf(UseCaseBrokerTradeStockType.values().first(), "9A00")
        ChannelListViewModel::class -> parametersOf(ChannelListRequest.Followed(1L))
        // The use case gets the same request as ChannelListViewModel, converted with
        // toUseCaseRequest.
        ChannelListUseCase::class -> parametersOf(ChannelListRequest.Followed(1L).toUseCaseRequest())
        CompositeChangeViewModel::class -> parametersOf(Market.values().first())
        CustomGroupSharedViewModel::class -> parametersOf(CustomGroupMode.REALTIME)
        CustomGroupViewModel::class -> parametersOf("1")
        EditCustomGroupContentViewModel::class, FirstAddStockViewModel::class -> parametersOf("1", "group")
        EditKLineViewModel::class -> parametersOf(MainChartType.Normal.Day.UnOriginal)
        FilterSettingViewModel::class, FocusViewModel::class -> parametersOf(FocusType.Buy.Tab)
        ArticleViewModel::class, FollowViewModel::class, PersonalChannelViewModel::class,
        QuestionViewModel::class -> parametersOf(1L)
        FundHeldViewModel::class -> parametersOf(Period.values().first())
        FundViewModel::class -> parametersOf("F1", "2330", FundPeriod.values().first())
        ImportantBrokerPickStockViewModel::class -> parametersOf(UseCaseImportantBrokerType.values().first())
        // This parameter is itself resolved from the container under customGroupInstantTick. If
        // that lookup fails, the failure is recorded against InventoryAssetViewModel.
        InventoryAssetViewModel::class ->
            parametersOf(koin.get<InstantTickUseCase>(customGroupInstantTick))
        MasterBrokerPickStockViewModel::class -> parametersOf(UseCaseMasterBrokerType.values().first())
        NewsListViewModel::class -> parametersOf("ad-unit")
        // Three values are passed positionally, with a null as the second one.
        SharedViewModel::class -> parametersOf(SubPageTab.values().first(), null, 0)
        UsaProductViewModel::class -> parametersOf(ProductScope.values().first())
        PostViewModel::class -> parametersOf(PostParameter(emptyList(), "", emptyList(), ""))
        // The first VideoSource constant is handed over, as with the other enum parameters.
        VideoViewModel::class -> parametersOf(VideoSource.values().first())
        // PostDetailActivity hands over the post of its intent.
        PostDetailViewModel::class -> parametersOf(
            ForumPost(
                1L, Calendar.getInstance(), Calendar.getInstance(),
                PostHeader(Author(42L, null, "Amy"), null),
                PostMessage(text = "post", images = null, video = null), PostFooter(0, 0, false, false)
            )
        )
        // Two integers are passed inside VerifyData.
        VerifyViewModel::class -> parametersOf(VerifyData(300, 60))
        // A sub chart is built for the row index it is drawn in.
        else -> parametersOf(0)
    }
}
