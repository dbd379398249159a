package app.core2;

import account.AuthFragmentInjector;
import app.article.ArticleFragmentEntryPoint;
import app.calendar.ui.CalendarEventDetailComponent;
import app.ui.fragment.FragmentReadyListener;
import app.imageviewer.ImageViewerInjector;
import app.strategies.FragmentInjector;
import app.videoinfo.ViewInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

// Fragment-level component combining the fragment injector interfaces.
public abstract class BaseFragment implements AuthFragmentInjector, ArticleFragmentEntryPoint,
        CalendarEventDetailComponent, ImageViewerInjector, FragmentInjector, FragmentReadyListener,
        ViewInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        GeneratedComponent {}
