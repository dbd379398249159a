package app.core2;

import account.AccountInjector;
import app.article.ArticleFragmentEntryPoint;
import app.calendar.ui.CalendarEventDetailComponent;
import dialogs.DialogInjector;
import entrypoints.ServiceInjector;
import app.ui.fragment.FragmentReadyListener;
import app.imageviewer.ImageViewerInjector;
import injection.ComponentManagerProvider;
import app.strategies.FragmentInjector;
import app.videoinfo.ViewInjector;
import viewmodel.ViewModelFactories;

// Fragment-level component combining the fragment injector interfaces.
public abstract class BaseFragment implements AccountInjector, ArticleFragmentEntryPoint,
        CalendarEventDetailComponent, ImageViewerInjector, FragmentInjector, FragmentReadyListener,
        DialogInjector, ViewInjector, ServiceInjector, ViewModelFactories.Provider,
        ComponentManagerProvider {}
