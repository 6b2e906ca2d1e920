#!/bin/sh
# Builds src/main/assets/stand.db from stand.sql (needs the sqlite3 command).
cd "$(dirname "$0")" && rm -f ../assets/stand.db && sqlite3 ../assets/stand.db < stand.sql
