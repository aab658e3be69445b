/*
 * Declares the app's dependency-injection component tree on Hilt's standard scopes. The singleton
 * root installs the app modules and can build activity-retained and service children. The
 * activity-retained component holds the ViewModel key modules and can build activity and ViewModel
 * children. Activities lead on to fragment and view components, and fragments to
 * views-with-fragment. Each child is reached through a small module that names it as a
 * subcomponent and binds its Builder to Hilt's matching builder interface, so Hilt's component
 * managers can create the child at runtime from the parent.
 */
package de.renrora.pos;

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
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import de.renrora.pos.di.AppModule;
import de.renrora.pos.ui.viewmodels.AppShellViewModel_HiltModules;
import de.renrora.pos.ui.viewmodels.AppViewModel_HiltModules;
import de.renrora.pos.ui.viewmodels.AuthViewModel_HiltModules;
import de.renrora.pos.ui.viewmodels.BonsViewModel_HiltModules;
import de.renrora.pos.ui.viewmodels.KdsViewModel_HiltModules;
import de.renrora.pos.ui.viewmodels.PaymentViewModel_HiltModules;
import de.renrora.pos.ui.viewmodels.PosViewModel_HiltModules;
import de.renrora.pos.ui.viewmodels.ReceiptViewModel_HiltModules;
import de.renrora.pos.ui.viewmodels.RegisterViewModel_HiltModules;
import de.renrora.pos.ui.viewmodels.ServerConfigViewModel_HiltModules;
import de.renrora.pos.ui.viewmodels.ShiftViewModel_HiltModules;
import de.renrora.pos.ui.viewmodels.TagesabschlussViewModel_HiltModules;

import javax.inject.Singleton;

public final class KasseApplication_HiltComponents {
  /**
   * Never instantiated; the class only groups the nested component and module types.
   */
  private KasseApplication_HiltComponents() {
  }

  /**
   * Installing this module makes ViewWithFragmentC a child of the installing component, here
   * FragmentC, so views created inside a fragment get their component from that fragment's one.
   */
  @dagger.Module(
      subcomponents = KasseApplication_HiltComponents.ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Exposes the subcomponent's own Builder under Hilt's builder type, which the
     * view-with-fragment entry point on FragmentC asks for.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC, so each fragment component is a child of its host activity's component
   * and can see activity-scoped bindings.
   */
  @dagger.Module(
      subcomponents = KasseApplication_HiltComponents.FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Also installed by ActivityC: plain views not hosted in a fragment get a ViewC built from the
   * activity's component.
   */
  @dagger.Module(
      subcomponents = KasseApplication_HiltComponents.ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than ActivityC, so each ViewModel component hangs off
   * the retained component and does not depend on a single activity instance.
   */
  @dagger.Module(
      subcomponents = KasseApplication_HiltComponents.ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @dagger.Module(
      subcomponents = KasseApplication_HiltComponents.ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in the root SingletonC, giving every activity-retained component access to singleton
   * bindings.
   */
  @dagger.Module(
      subcomponents = KasseApplication_HiltComponents.ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Also installed in SingletonC: services sit directly under the root, outside the activity
   * branch.
   */
  @dagger.Module(
      subcomponents = KasseApplication_HiltComponents.ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          KasseApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          KasseApplication_HiltComponents.ServiceCBuilderModule.class
      }
  )
  @Singleton
  abstract public static class SingletonC implements KasseApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @Subcomponent(
      modules = {
          AppShellViewModel_HiltModules.KeyModule.class,
          AppViewModel_HiltModules.KeyModule.class,
          AuthViewModel_HiltModules.KeyModule.class,
          BonsViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          KdsViewModel_HiltModules.KeyModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          KasseApplication_HiltComponents.ActivityCBuilderModule.class,
          KasseApplication_HiltComponents.ViewModelCBuilderModule.class,
          PaymentViewModel_HiltModules.KeyModule.class,
          PosViewModel_HiltModules.KeyModule.class,
          ReceiptViewModel_HiltModules.KeyModule.class,
          RegisterViewModel_HiltModules.KeyModule.class,
          ServerConfigViewModel_HiltModules.KeyModule.class,
          ShiftViewModel_HiltModules.KeyModule.class,
          TagesabschlussViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  abstract public static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AppShellViewModel_HiltModules.BindsModule.class,
          AppViewModel_HiltModules.BindsModule.class,
          AuthViewModel_HiltModules.BindsModule.class,
          BonsViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          KdsViewModel_HiltModules.BindsModule.class,
          PaymentViewModel_HiltModules.BindsModule.class,
          PosViewModel_HiltModules.BindsModule.class,
          ReceiptViewModel_HiltModules.BindsModule.class,
          RegisterViewModel_HiltModules.BindsModule.class,
          ServerConfigViewModel_HiltModules.BindsModule.class,
          ShiftViewModel_HiltModules.BindsModule.class,
          TagesabschlussViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  abstract public static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Per-activity component, a child of ActivityRetainedC. Extending MainActivity_GeneratedInjector
   * is what lets MainActivity's dependencies be injected from here. The default-factories entry
   * point hands activities the Hilt ViewModel factory. The fragment and view builder modules make
   * FragmentC and ViewC its children.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          KasseApplication_HiltComponents.FragmentCBuilderModule.class,
          KasseApplication_HiltComponents.ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  abstract public static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      MainActivity_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Per-fragment component under ActivityC; its one module makes ViewWithFragmentC its child, and
   * the entry points supply fragment ViewModel factories and that child's builder.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  abstract public static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View component with no modules of its own; it only inherits bindings from ActivityC.
   */
  @Subcomponent
  @ViewScoped
  abstract public static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  abstract public static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Service component directly under SingletonC with no modules of its own.
   */
  @Subcomponent
  @ServiceScoped
  abstract public static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
