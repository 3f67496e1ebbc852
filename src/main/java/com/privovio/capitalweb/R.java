package com.privovio.capitalweb;

public final class R {
  private R() {}
}
