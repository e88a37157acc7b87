/*
 * Hilt entry point installed in the fragment component; through injectDebugFragment, Hilt fills a
 * DebugFragment's @Inject fields.
 */
package cz.garrolix.android.screens.debug;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DebugFragment_GeneratedInjector {
  void injectDebugFragment(DebugFragment debugFragment);
}
