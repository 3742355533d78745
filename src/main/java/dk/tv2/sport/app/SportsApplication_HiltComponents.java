/*
 * Declares the Dagger component tree that Hilt uses to inject the sport application, from one
 * application-wide root down to per-view components. Each parent gains its children through a
 * small builder module that names the child in @Module(subcomponents = ...) and binds the child's
 * Builder to the matching Hilt builder interface, so Hilt's component managers can ask a parent
 * for a builder by that interface alone. The chain runs SingletonC to ActivityRetainedC and
 * ServiceC, ActivityRetainedC to ActivityC and ViewModelC, ActivityC to FragmentC and ViewC, and
 * FragmentC to ViewWithFragmentC. A child sees every binding of its ancestors, and its scope
 * annotation fixes how long its scoped instances live. Classes reach their dependencies through
 * the injector and entry-point interfaces each component implements.
 */
package dk.tv2.sport.app;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import dk.tv2.android.core.ad.domain.di.AdModule;
import dk.tv2.android.core.ad.ui.AdViewModel_HiltModules;
import dk.tv2.android.core.common.coroutine.CoroutineScopeModule;
import dk.tv2.android.core.common.coroutine.DispatcherModule;
import dk.tv2.android.core.common.datastore.DataStoreModule;
import dk.tv2.android.core.domain.di.AndroidModule;
import dk.tv2.android.core.domain.di.DatabaseModule;
import dk.tv2.android.core.domain.di.NetworkModule;
import dk.tv2.android.core.domain.di.RepositoryModule;
import dk.tv2.android.core.editorial.domain.di.EditorialServiceModule;
import dk.tv2.android.core.editorial.ui.article.CoreArticleViewModel_HiltModules;
import dk.tv2.android.core.editorial.ui.article.articleviews.composables.liveblog.question.LiveBlogQuestionViewModel_HiltModules;
import dk.tv2.android.core.editorial.ui.article.articleviews.election.countdown.ElectionCountdownViewModel_HiltModules;
import dk.tv2.android.core.editorial.ui.article.articleviews.election.widget.ElectionWidgetViewModel_HiltModules;
import dk.tv2.android.core.editorial.ui.article.articleviews.livepoll.LivePollViewModel_HiltModules;
import dk.tv2.android.core.editorial.ui.article.articleviews.teaserdeck.TeaserDeckViewModel_HiltModules;
import dk.tv2.android.core.editorial.ui.reellist.CoreReelListViewModel_HiltModules;
import dk.tv2.android.core.editorial.ui.teaserlist.TeaserListViewModel_HiltModules;
import dk.tv2.android.core.editorial.ui.widget.teaser.TeaserHomeScreenWidgetEntryPoint;
import dk.tv2.android.core.editorial.ui.widget.teaser.configuration.TeaserHomeScreenWidgetConfigurationViewModel_HiltModules;
import dk.tv2.android.core.login.di.ConsentModule;
import dk.tv2.android.core.login.di.LoginModule;
import dk.tv2.android.core.login.ui.UiModeViewModel_HiltModules;
import dk.tv2.android.core.login.ui.consent.ConsentScreenViewModel_HiltModules;
import dk.tv2.android.core.login.ui.loginWall.LoginPageViewModel_HiltModules;
import dk.tv2.android.core.player.di.MediaModule;
import dk.tv2.android.core.player.service.minifiedplayer.FreeAudioPlaybackService_GeneratedInjector;
import dk.tv2.android.core.player.ui.audioplayer.minified.FreeAudioPlayerViewModel_HiltModules;
import dk.tv2.android.core.player.ui.videoplayer.CoreVideoPlayerViewModel_HiltModules;
import dk.tv2.android.core.sharedsport.domain.di.SharedSportServiceModule;
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEModule;
import dk.tv2.android.core.sport.di.SportServiceModule;
import dk.tv2.android.core.ui.article.CoreArticleFragment_GeneratedInjector;
import dk.tv2.android.core.ui.bookmark.CoreBookmarkFragment_GeneratedInjector;
import dk.tv2.android.core.ui.bookmark.CoreBookmarkViewModel_HiltModules;
import dk.tv2.android.core.ui.bookmark.common.CoreBookmarkBridgeViewModel_HiltModules;
import dk.tv2.android.core.ui.bottomnavigation.CoreBottomNavigationViewModel_HiltModules;
import dk.tv2.android.core.ui.login.darkmode.loggedin.LoginDarkModeLoggedInViewModel_HiltModules;
import dk.tv2.android.core.ui.login.darkmode.notloggedin.LoginDarkModeNotLoggedInViewModel_HiltModules;
import dk.tv2.android.core.ui.login.feature.LoginFeatureViewModel_HiltModules;
import dk.tv2.android.core.ui.mypage.CoreMyPageFragment_GeneratedInjector;
import dk.tv2.android.core.ui.mypage.CoreMyPageViewModel_HiltModules;
import dk.tv2.android.core.ui.mypage.darkmode.CoreDarkModeFragment_GeneratedInjector;
import dk.tv2.android.core.ui.mypage.darkmode.CoreDarkModeViewModel_HiltModules;
import dk.tv2.android.core.ui.mypage.developermode.DeveloperModeViewModel_HiltModules;
import dk.tv2.android.core.ui.mypage.feedback.CoreFeedbackFragment_GeneratedInjector;
import dk.tv2.android.core.ui.mypage.latestnews.CoreLatestNewsFragment_GeneratedInjector;
import dk.tv2.android.core.ui.mypage.latestnews.CoreLatestNewsViewModel_HiltModules;
import dk.tv2.android.core.ui.mypage.notification.CoreNotificationFragment_GeneratedInjector;
import dk.tv2.android.core.ui.mypage.notification.CoreNotificationViewModel_HiltModules;
import dk.tv2.android.core.ui.navigation.CoreNavigationViewModel_HiltModules;
import dk.tv2.android.core.ui.podcastlist.CorePodcastListFragment_GeneratedInjector;
import dk.tv2.android.core.ui.podcastlist.CorePodcastListViewModel_HiltModules;
import dk.tv2.android.core.ui.podcastlist.common.CorePodcastBridgeViewModel_HiltModules;
import dk.tv2.android.core.ui.podcastlist.podcast.CorePodcastFragment_GeneratedInjector;
import dk.tv2.android.core.ui.podcastlist.podcast.CorePodcastViewModel_HiltModules;
import dk.tv2.android.core.ui.reellist.CoreReelListFragment_GeneratedInjector;
import dk.tv2.sport.broadcastschedule.BroadcastModule;
import dk.tv2.sport.broadcastschedule.BroadcastScheduleViewModel_HiltModules;
import dk.tv2.sport.main.MainActivity_GeneratedInjector;
import dk.tv2.sport.main.MainViewModel_HiltModules;
import dk.tv2.sport.sectionlist.developer.SectionDeveloperFragment_GeneratedInjector;
import dk.tv2.sport.sectionlist.developer.SectionDeveloperViewModel_HiltModules;
import dk.tv2.sport.ui.cycling.checkpoints.CheckpointsViewModel_HiltModules;
import dk.tv2.sport.ui.cycling.classification.ClassificationViewItemViewModel_HiltModules;
import dk.tv2.sport.ui.cycling.event.CyclingEventViewModel_HiltModules;
import dk.tv2.sport.ui.editorial.ResolverViewModel_HiltModules;
import dk.tv2.sport.ui.editorial.SportEditorialViewModel_HiltModules;
import dk.tv2.sport.ui.navigation.BottomNavigationViewModel_HiltModules;
import dk.tv2.sport.ui.section.SportSectionScreenViewModel_HiltModules;
import dk.tv2.sport.ui.section.tournamentList.TournamentListViewModel_HiltModules;
import dk.tv2.sport.ui.shared.editorial.EditorialTabViewModel_HiltModules;
import dk.tv2.sport.ui.shared.matches.MatchesViewModel_HiltModules;
import dk.tv2.sport.ui.shared.overview.OverViewViewModel_HiltModules;
import dk.tv2.sport.ui.shared.resultlist.ResultListScreenViewModel_HiltModules;
import dk.tv2.sport.ui.shared.resultlist.ResultListViewViewModel_HiltModules;
import dk.tv2.sport.ui.shared.statistic.StatisticViewModel_HiltModules;
import dk.tv2.sport.ui.teamsport.event.TeamEventViewModel_HiltModules;
import dk.tv2.sport.ui.teamsport.event.incidents.EventIncidentViewModel_HiltModules;
import dk.tv2.sport.ui.teamsport.event.lineup.LineupScreenViewModel_HiltModules;
import dk.tv2.sport.ui.teamsport.matchPoster.MatchPosterViewModel_HiltModules;
import dk.tv2.sport.ui.teamsport.standing.StandingViewItemViewModel_HiltModules;
import dk.tv2.sport.ui.tournament.TournamentViewmodel_HiltModules;
import dk.tv2.sport.ui.tournament.cyclingEvents.CyclingEventsViewModel_HiltModules;
import dk.tv2.sport.widget.SportTeaserHomeScreenWidgetConfigurationFragment_GeneratedInjector;

import jakarta.inject.Singleton;

/**
 * A set of Dagger components that are used in Hilt.
 */
public final class SportsApplication_HiltComponents {
  /**
   * The outer class only groups the nested component types and is never instantiated.
   */
  private SportsApplication_HiltComponents() {
  }

  @Component(
      modules = {
          AdModule.class,
          AndroidModule.class,
          AppModule.class,
          ApplicationContextModule.class,
          BroadcastModule.class,
          ConsentModule.class,
          CoroutineScopeModule.class,
          DataStoreModule.class,
          DatabaseModule.class,
          DispatcherModule.class,
          EditorialServiceModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          LoginModule.class,
          MediaModule.class,
          NetworkModule.class,
          dk.tv2.sport.app.network.NetworkModule.class,
          RepositoryModule.class,
          SSEModule.class,
          SharedSportServiceModule.class,
          SportServiceModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, TeaserHomeScreenWidgetEntryPoint, SportsApplication_GeneratedInjector {
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent, FreeAudioPlaybackService_GeneratedInjector {
    /**
     * Dagger implements this builder; extending ServiceComponentBuilder lets ServiceCBuilderModule
     * bind it, so ServiceComponentManager obtains it through the entry point on SingletonC without
     * naming ServiceC.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AdViewModel_HiltModules.KeyModule.class,
          BottomNavigationViewModel_HiltModules.KeyModule.class,
          BroadcastScheduleViewModel_HiltModules.KeyModule.class,
          CheckpointsViewModel_HiltModules.KeyModule.class,
          ClassificationViewItemViewModel_HiltModules.KeyModule.class,
          ConsentScreenViewModel_HiltModules.KeyModule.class,
          CoreArticleViewModel_HiltModules.KeyModule.class,
          CoreBookmarkBridgeViewModel_HiltModules.KeyModule.class,
          CoreBookmarkViewModel_HiltModules.KeyModule.class,
          CoreBottomNavigationViewModel_HiltModules.KeyModule.class,
          CoreDarkModeViewModel_HiltModules.KeyModule.class,
          CoreLatestNewsViewModel_HiltModules.KeyModule.class,
          CoreMyPageViewModel_HiltModules.KeyModule.class,
          CoreNavigationViewModel_HiltModules.KeyModule.class,
          CoreNotificationViewModel_HiltModules.KeyModule.class,
          CorePodcastBridgeViewModel_HiltModules.KeyModule.class,
          CorePodcastListViewModel_HiltModules.KeyModule.class,
          CorePodcastViewModel_HiltModules.KeyModule.class,
          CoreReelListViewModel_HiltModules.KeyModule.class,
          CoreVideoPlayerViewModel_HiltModules.KeyModule.class,
          CyclingEventViewModel_HiltModules.KeyModule.class,
          CyclingEventsViewModel_HiltModules.KeyModule.class,
          DeveloperModeViewModel_HiltModules.KeyModule.class,
          EditorialTabViewModel_HiltModules.KeyModule.class,
          ElectionCountdownViewModel_HiltModules.KeyModule.class,
          ElectionWidgetViewModel_HiltModules.KeyModule.class,
          EventIncidentViewModel_HiltModules.KeyModule.class,
          FreeAudioPlayerViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          LineupScreenViewModel_HiltModules.KeyModule.class,
          LiveBlogQuestionViewModel_HiltModules.KeyModule.class,
          LivePollViewModel_HiltModules.KeyModule.class,
          LoginDarkModeLoggedInViewModel_HiltModules.KeyModule.class,
          LoginDarkModeNotLoggedInViewModel_HiltModules.KeyModule.class,
          LoginFeatureViewModel_HiltModules.KeyModule.class,
          LoginPageViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MatchPosterViewModel_HiltModules.KeyModule.class,
          MatchesViewModel_HiltModules.KeyModule.class,
          OverViewViewModel_HiltModules.KeyModule.class,
          ResolverViewModel_HiltModules.KeyModule.class,
          ResultListScreenViewModel_HiltModules.KeyModule.class,
          ResultListViewViewModel_HiltModules.KeyModule.class,
          SectionDeveloperViewModel_HiltModules.KeyModule.class,
          SportEditorialViewModel_HiltModules.KeyModule.class,
          SportSectionScreenViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          StandingViewItemViewModel_HiltModules.KeyModule.class,
          StatisticViewModel_HiltModules.KeyModule.class,
          TeamEventViewModel_HiltModules.KeyModule.class,
          TeaserDeckViewModel_HiltModules.KeyModule.class,
          TeaserHomeScreenWidgetConfigurationViewModel_HiltModules.KeyModule.class,
          TeaserListViewModel_HiltModules.KeyModule.class,
          TournamentListViewModel_HiltModules.KeyModule.class,
          TournamentViewmodel_HiltModules.KeyModule.class,
          UiModeViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Bound to ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule on SingletonC,
    // where the retained-builder entry point hands it out.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, MainActivity_GeneratedInjector {
    // Handed out through ActivityComponentManager's entry point on ActivityRetainedC, via the
    // binding in ActivityCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Built for each Hilt view model, as a child of ActivityRetainedC rather than ActivityC, so a
   * view model can use retained and singleton bindings but never activity- or fragment-scoped
   * ones. Each BindsModule adds one view-model class to the set of creators that
   * ViewModelFactoriesEntryPoint exposes to HiltViewModelFactory, and that factory needs the
   * class's matching KeyModule in the parent as well.
   */
  @Subcomponent(
      modules = {
          AdViewModel_HiltModules.BindsModule.class,
          BottomNavigationViewModel_HiltModules.BindsModule.class,
          BroadcastScheduleViewModel_HiltModules.BindsModule.class,
          CheckpointsViewModel_HiltModules.BindsModule.class,
          ClassificationViewItemViewModel_HiltModules.BindsModule.class,
          ConsentScreenViewModel_HiltModules.BindsModule.class,
          CoreArticleViewModel_HiltModules.BindsModule.class,
          CoreBookmarkBridgeViewModel_HiltModules.BindsModule.class,
          CoreBookmarkViewModel_HiltModules.BindsModule.class,
          CoreBottomNavigationViewModel_HiltModules.BindsModule.class,
          CoreDarkModeViewModel_HiltModules.BindsModule.class,
          CoreLatestNewsViewModel_HiltModules.BindsModule.class,
          CoreMyPageViewModel_HiltModules.BindsModule.class,
          CoreNavigationViewModel_HiltModules.BindsModule.class,
          CoreNotificationViewModel_HiltModules.BindsModule.class,
          CorePodcastBridgeViewModel_HiltModules.BindsModule.class,
          CorePodcastListViewModel_HiltModules.BindsModule.class,
          CorePodcastViewModel_HiltModules.BindsModule.class,
          CoreReelListViewModel_HiltModules.BindsModule.class,
          CoreVideoPlayerViewModel_HiltModules.BindsModule.class,
          CyclingEventViewModel_HiltModules.BindsModule.class,
          CyclingEventsViewModel_HiltModules.BindsModule.class,
          DeveloperModeViewModel_HiltModules.BindsModule.class,
          EditorialTabViewModel_HiltModules.BindsModule.class,
          ElectionCountdownViewModel_HiltModules.BindsModule.class,
          ElectionWidgetViewModel_HiltModules.BindsModule.class,
          EventIncidentViewModel_HiltModules.BindsModule.class,
          FreeAudioPlayerViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LineupScreenViewModel_HiltModules.BindsModule.class,
          LiveBlogQuestionViewModel_HiltModules.BindsModule.class,
          LivePollViewModel_HiltModules.BindsModule.class,
          LoginDarkModeLoggedInViewModel_HiltModules.BindsModule.class,
          LoginDarkModeNotLoggedInViewModel_HiltModules.BindsModule.class,
          LoginFeatureViewModel_HiltModules.BindsModule.class,
          LoginPageViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MatchPosterViewModel_HiltModules.BindsModule.class,
          MatchesViewModel_HiltModules.BindsModule.class,
          OverViewViewModel_HiltModules.BindsModule.class,
          ResolverViewModel_HiltModules.BindsModule.class,
          ResultListScreenViewModel_HiltModules.BindsModule.class,
          ResultListViewViewModel_HiltModules.BindsModule.class,
          SectionDeveloperViewModel_HiltModules.BindsModule.class,
          SportEditorialViewModel_HiltModules.BindsModule.class,
          SportSectionScreenViewModel_HiltModules.BindsModule.class,
          StandingViewItemViewModel_HiltModules.BindsModule.class,
          StatisticViewModel_HiltModules.BindsModule.class,
          TeamEventViewModel_HiltModules.BindsModule.class,
          TeaserDeckViewModel_HiltModules.BindsModule.class,
          TeaserHomeScreenWidgetConfigurationViewModel_HiltModules.BindsModule.class,
          TeaserListViewModel_HiltModules.BindsModule.class,
          TournamentListViewModel_HiltModules.BindsModule.class,
          TournamentViewmodel_HiltModules.BindsModule.class,
          UiModeViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Bound as ViewModelComponentBuilder in ViewModelCBuilderModule, which ActivityRetainedC
    // installs; Hilt's factory uses it to build a fresh component per view model.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * One per fragment instance, below ActivityC, so fragments see activity-scoped objects of their
   * host. The twelve fragment injectors listed make this the component that injects those
   * fragments. ViewWithFragmentCBuilderModule adds the child for views created inside a fragment,
   * and the entry points supply default view-model factories and that child's builder.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, CoreArticleFragment_GeneratedInjector, CoreBookmarkFragment_GeneratedInjector, CoreMyPageFragment_GeneratedInjector, CoreDarkModeFragment_GeneratedInjector, CoreFeedbackFragment_GeneratedInjector, CoreLatestNewsFragment_GeneratedInjector, CoreNotificationFragment_GeneratedInjector, CorePodcastListFragment_GeneratedInjector, CorePodcastFragment_GeneratedInjector, CoreReelListFragment_GeneratedInjector, SectionDeveloperFragment_GeneratedInjector, SportTeaserHomeScreenWidgetConfigurationFragment_GeneratedInjector {
    /**
     * Obtained from ActivityC via FragmentComponentManager's entry point, using the binding in
     * FragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Reached through ViewComponentManager's entry point on ActivityC, bound in
     * ViewCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Bound as ViewWithFragmentComponentBuilder in ViewWithFragmentCBuilderModule, which FragmentC
     * installs and exposes through its entry point.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installed on FragmentC, making ViewWithFragmentC its child; remove it and fragment-hosted
   * views lose their component.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed on ActivityC, which makes FragmentC a child of every activity component.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    /**
     * Lets FragmentComponentManager ask for FragmentComponentBuilder without depending on
     * FragmentC.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Also installed on ActivityC, giving activity-hosted views their component as a sibling of
   * FragmentC.
   */
  @dagger.Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    /**
     * Exposes ViewC's builder under the interface ViewComponentManager requests.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed on ActivityRetainedC, which is why view models hang off the retained component and
   * not the activity one.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    /**
     * Makes ViewModelC's builder available to HiltViewModelFactory under the Hilt interface type.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed on ActivityRetainedC so each activity instance gets its own ActivityC under the
   * shared retained component.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    /**
     * Backs the builder that ActivityComponentManager retrieves through ActivityRetainedC's entry
     * point.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed on SingletonC, placing ActivityRetainedC directly under the application root.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    /**
     * Returned by SingletonC's retained-builder entry point when Hilt creates a retained component
     * for a new activity.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed on SingletonC, so services get their component straight from the root, beside the
   * activity branch.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    /**
     * Gives ServiceComponentManager the service builder under ServiceComponentBuilder.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
