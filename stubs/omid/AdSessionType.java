// Stand-in for an internal class of the Open Measurement SDK bundled with an ad SDK (package renamed omid;
// served by no registry); here: the kinds of ad session.
package omid;

public enum AdSessionType { NATIVE, HTML, JAVASCRIPT }
