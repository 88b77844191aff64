/*
 * Holds one mutable listener field for programmatic contextual triggers, null until it is
 * assigned.
 */
package app.di2;

import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers;

public final class ContainerHolder {
    public ProgramaticContextualTriggers.Listener container;
}
