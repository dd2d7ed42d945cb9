/*
 * Dagger component that fills the @Inject fields of AppFragment and DiscoverFragment from @Inject
 * constructors alone, since it lists no modules.
 */
package com.example.ggxiaozhi.store.livingroom.di.component;

import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment.AppFragment;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment.DiscoverFragment;

import dagger.Component;

@Component
public interface FragmentComponent {

    void inject(AppFragment fragment);

    void inject(DiscoverFragment fragment);
}
