#!/bin/bash
# Chromium and its WebDriver (Debian's chromium + chromium-driver) for the worker's RPA plugin
# tests (selenium, robotics-flow, recorder). Nothing is started here: each test starts
# chromedriver itself on a free 127.0.0.1 port and runs Chromium headless. Idempotent.
set -e
if ! command -v chromedriver >/dev/null 2>&1 || ! command -v chromium >/dev/null 2>&1; then
    export DEBIAN_FRONTEND=noninteractive
    (apt-get install -y -qq chromium chromium-driver >/dev/null 2>&1) || { apt-get update -qq >/dev/null && apt-get install -y -qq chromium chromium-driver >/dev/null; }
fi
echo "chromium: $(chromium --version 2>/dev/null), $(chromedriver --version 2>/dev/null | cut -d' ' -f1-2)"
