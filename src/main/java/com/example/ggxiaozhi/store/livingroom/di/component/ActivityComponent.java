/*
 * Dagger component that fills the @Inject fields of MainNewActivity and SplashActivity. It lists
 * no modules, so it can build only types with @Inject constructors, such as the presenters.
 */
package com.example.ggxiaozhi.store.livingroom.di.component;

import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.activity.MainNewActivity;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.activity.SplashActivity;

import dagger.Component;

@Component
public interface ActivityComponent {

    void inject(MainNewActivity activity);

    void inject(SplashActivity activity);
}
