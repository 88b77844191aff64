/*
 * Empty type that HiltInjectableEvtaTecEditFragment casts its generated component to; it declares
 * no injection method.
 */
package route.evtatec;

public abstract interface EvtaTecEditInjector
{
}
