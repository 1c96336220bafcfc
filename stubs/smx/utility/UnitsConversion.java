// Stand-in for the tracker API's units conversion (stubs/, not the real smx.utility API): only its type is used.
package smx.utility;

public class UnitsConversion
{
}
