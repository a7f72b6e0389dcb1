// Stand-in for a Mobile Ads internal class under the name of the build the code was recovered from: only used
// as a map key type by app.util.StringUtils.
package d.d.b.b.e.a;

public class rh1 {
}
