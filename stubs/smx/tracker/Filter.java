// Stand-in for a measurement-configuration part of the tracker API (stubs/, not the real smx.tracker API).
package smx.tracker;

public abstract class Filter
{
}
