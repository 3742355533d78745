/*
 * Builds CoreArticleViewModel instances from four caller-supplied strings plus seven dependencies
 * that come from Dagger providers. create stores the seven providers in a factory. Each call to
 * get asks every provider for a value and forwards the strings and dependencies, in a fixed order,
 * to newInstance, which invokes the view model constructor. The strings are never stored on the
 * factory, so each get can build a view model for a different article.
 */
package dk.tv2.android.core.editorial.ui.article;

import dagger.internal.Provider;

import dk.tv2.android.core.ad.domain.usecase.AdUseCase;
import dk.tv2.android.core.common.network.AppEnvironment;
import dk.tv2.android.core.editorial.domain.repository.article.ArticleRepository;
import dk.tv2.android.core.editorial.domain.repository.resolve.ResolveRepository;
import dk.tv2.android.core.editorial.ui.article.util.liveblog.CoreLiveBlogHandler;
import dk.tv2.android.core.editorial.ui.podcastlist.CorePodcastBridge;
import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridge;

/**
 * One provider is held per dependency and none is resolved when the factory is built, so lookups
 * happen only inside get.
 */
public final class CoreArticleViewModel_Factory {
  private final Provider<AppEnvironment> appEnvironmentProvider;

  private final Provider<ArticleRepository> articleRepositoryProvider;

  private final Provider<CoreLiveBlogHandler> liveBlogHandlerProvider;

  private final Provider<CorePodcastBridge> podcastBridgeProvider;

  private final Provider<CoreResolveBridge> resolveBridgeProvider;

  private final Provider<ResolveRepository> resolveRepositoryProvider;

  private final Provider<AdUseCase> adUseCaseProvider;

  private CoreArticleViewModel_Factory(Provider<AppEnvironment> appEnvironmentProvider,
      Provider<ArticleRepository> articleRepositoryProvider,
      Provider<CoreLiveBlogHandler> liveBlogHandlerProvider,
      Provider<CorePodcastBridge> podcastBridgeProvider,
      Provider<CoreResolveBridge> resolveBridgeProvider,
      Provider<ResolveRepository> resolveRepositoryProvider,
      Provider<AdUseCase> adUseCaseProvider) {
    this.appEnvironmentProvider = appEnvironmentProvider;
    this.articleRepositoryProvider = articleRepositoryProvider;
    this.liveBlogHandlerProvider = liveBlogHandlerProvider;
    this.podcastBridgeProvider = podcastBridgeProvider;
    this.resolveBridgeProvider = resolveBridgeProvider;
    this.resolveRepositoryProvider = resolveRepositoryProvider;
    this.adUseCaseProvider = adUseCaseProvider;
  }

  /**
   * Each call resolves all seven providers once. Whether two view models share a dependency
   * depends on how each provider is scoped, not on this factory. The four string arguments pass
   * through unchanged and unchecked.
   */
  public CoreArticleViewModel get(String articleId, String pinnedViewId, String navigationSource,
      String contentType) {
    return newInstance(articleId, pinnedViewId, navigationSource, contentType, appEnvironmentProvider.get(), articleRepositoryProvider.get(), liveBlogHandlerProvider.get(), podcastBridgeProvider.get(), resolveBridgeProvider.get(), resolveRepositoryProvider.get(), adUseCaseProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain a factory; the providers are
   * kept exactly as given.
   */
  public static CoreArticleViewModel_Factory create(
      Provider<AppEnvironment> appEnvironmentProvider,
      Provider<ArticleRepository> articleRepositoryProvider,
      Provider<CoreLiveBlogHandler> liveBlogHandlerProvider,
      Provider<CorePodcastBridge> podcastBridgeProvider,
      Provider<CoreResolveBridge> resolveBridgeProvider,
      Provider<ResolveRepository> resolveRepositoryProvider,
      Provider<AdUseCase> adUseCaseProvider) {
    return new CoreArticleViewModel_Factory(appEnvironmentProvider, articleRepositoryProvider, liveBlogHandlerProvider, podcastBridgeProvider, resolveBridgeProvider, resolveRepositoryProvider, adUseCaseProvider);
  }

  /**
   * Can be called directly with dependencies that are already resolved, bypassing the providers.
   * Arguments go to the constructor in the same order as the parameters: the four strings first,
   * then the dependencies.
   */
  public static CoreArticleViewModel newInstance(String articleId, String pinnedViewId,
      String navigationSource, String contentType, AppEnvironment appEnvironment,
      ArticleRepository articleRepository, CoreLiveBlogHandler liveBlogHandler,
      CorePodcastBridge podcastBridge, CoreResolveBridge resolveBridge,
      ResolveRepository resolveRepository, AdUseCase adUseCase) {
    return new CoreArticleViewModel(articleId, pinnedViewId, navigationSource, contentType, appEnvironment, articleRepository, liveBlogHandler, podcastBridge, resolveBridge, resolveRepository, adUseCase);
  }
}
