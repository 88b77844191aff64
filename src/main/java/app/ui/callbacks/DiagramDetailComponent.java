/*
 * Declares the method Hilt calls to fill in a DiagramDetailFragment's dependencies.
 */
package app.ui.callbacks;

import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment;

public interface DiagramDetailComponent {
    void inject(DiagramDetailFragment diagramDetailFragment);
}
