package com.dorvetra.pad;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Refuses, and records, every name look-up of and connection to a host off this machine, so that
 * SDKs that phone home (Bugly, TBS) send nothing anywhere from a test.
 */
@SuppressWarnings("removal")
public final class LoopbackOnly extends SecurityManager {
  public static final List<String> refused = new CopyOnWriteArrayList<>();

  static synchronized void install() {
    if (!(System.getSecurityManager() instanceof LoopbackOnly)) {
      System.setSecurityManager(new LoopbackOnly()); // Java 18+: needs -Djava.security.manager=allow
    }
  }

  @Override public void checkPermission(java.security.Permission perm) {}
  @Override public void checkPermission(java.security.Permission perm, Object context) {}
  @Override public void checkConnect(String host, int port) { check(host, port); }
  @Override public void checkConnect(String host, int port, Object context) { check(host, port); }

  private static void check(String host, int port) {
    String h = host.startsWith("[") ? host.substring(1, host.length() - 1) : host;
    if (h.equals("localhost") || h.startsWith("127.") || h.equals("::1")
        || h.equals("0:0:0:0:0:0:0:1")) {
      return;
    }
    refused.add(host + (port < 0 ? "" : ":" + port));
    throw new SecurityException("no network in tests: " + host + ":" + port);
  }
}
