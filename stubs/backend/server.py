"""Stand-in for the app's backend server: answers under /api the requests that the app makes,
from the data in data.json beside this file. Python 3 standard library only.

    python3 stubs/backend/server.py [--port 8089]
"""
import argparse
import html
import json
import os
import sys
import threading
from datetime import datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

PAGE_SIZE = 10
DATE_FORMAT = "%d-%m-%Y %H:%M:%S.%z"  # the app's "dd-MM-yyyy HH:mm:ss.Z"
NULL_PACKET = b"\x47\x1f\xff\x10" + b"\xff" * 184  # an MPEG-TS packet with no content: the stream's segment


class NotFound(Exception):
    pass


def stamp(minutes):
    """The time that many minutes from now, in the app's date format."""
    return (datetime.now(timezone.utc) + timedelta(minutes=minutes)).strftime(DATE_FORMAT)


def page_of(items, query):
    page = int(query.get("page", ["1"])[0])
    return items[(page - 1) * PAGE_SIZE:page * PAGE_SIZE] if page > 0 else []


def find(items, item_id):
    for item in items:
        if item["id"] == item_id:
            return item
    raise NotFound("no item with id " + item_id)


class Backend:
    def __init__(self, data):
        self.data = data
        self.pings = 0
        self.lock = threading.Lock()

    def answer(self, path, query):
        """(status, content type, body, log note) for a GET of path under /api."""
        d = self.data
        parts = path.strip("/").split("/")
        if path == "/app/config":
            return self.json(d["config"])
        if path == "/ping":
            with self.lock:
                self.pings += 1
                count = self.pings
            return self.json({"pings": count}, note="ping #%d" % count)
        if path == "/football/upcoming":
            return self.json(page_of(self.listed(d["matches"], ["timePlay"]), query))
        if path == "/football/upcoming-detail":
            match = find(d["matches"], query.get("id", [""])[0])
            return self.json({"content": match["content"], "playLinks": match["playLinks"]})
        if path == "/football/highlight":
            return self.json(page_of(self.listed(d["highlights"], ["date"], newest_first=True), query))
        if parts[:2] == ["football", "highlight"] and len(parts) == 3:
            item = find(d["highlights"], parts[2])
            return self.json({k: item[k] for k in ("content", "desc", "playLinks")})
        if path == "/football/news":
            return self.json(page_of(self.listed(d["news"], ["date", "date_obj"], newest_first=True), query))
        if path == "/mobitv/channels":
            return self.json([{k: v for k, v in c.items() if k != "schedule"} for c in d["channels"]])
        if path == "/mobitv/channel-schedules-page":
            return self.schedule_page(find(d["channels"], query.get("channelId", [""])[0]))
        if parts[0] == "getm3u8" and len(parts) == 2:
            item_id = find(d["matches"] + d["channels"], parts[1])["id"]
            url = "%s/api/stream/%s.m3u8" % (d["base"], item_id)
            return self.text("text/html", "<html><body><video src=\"%s\" controls></video></body></html>" % url)
        if parts[0] == "stream" and len(parts) == 2 and parts[1].endswith(".m3u8"):
            item_id = find(d["matches"] + d["channels"], parts[1][:-len(".m3u8")])["id"]
            return self.text("application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-VERSION:3\n"
                             "#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n"
                             "#EXTINF:10.0,\n%s/0.ts\n#EXT-X-ENDLIST\n" % item_id)
        if parts[0] == "stream" and len(parts) == 3 and parts[2] == "0.ts":
            find(d["matches"] + d["channels"], parts[1])
            return 200, "video/mp2t", NULL_PACKET, ""
        raise NotFound("no such path: /api" + path)

    @staticmethod
    def listed(items, date_keys, newest_first=False):
        """The items in time order without the detail-only keys, their minutes from now turned
        into dates under date_keys."""
        out = []
        for item in sorted(items, key=lambda i: i["minutes"], reverse=newest_first):
            row = {k: v for k, v in item.items() if k not in ("minutes", "content", "playLinks")}
            row.update({key: stamp(item["minutes"]) for key in date_keys})
            out.append(row)
        return out

    def schedule_page(self, channel):
        rows = "".join("<tr><td>%s</td><td>%s</td></tr>" % (html.escape(s["time"]), html.escape(s["title"]))
                       for s in channel["schedule"])
        return self.text("text/html", "<html><body><h3>%s</h3><table>%s</table></body></html>"
                         % (html.escape(channel["name"]), rows))

    @staticmethod
    def json(value, note=""):
        return 200, "application/json", json.dumps(value), note

    @staticmethod
    def text(content_type, body):
        return 200, content_type, body, ""


class Handler(BaseHTTPRequestHandler):
    backend = None

    def do_GET(self):
        url = urlsplit(self.path)
        try:
            if not (url.path + "/").startswith("/api/"):
                raise NotFound("no such path: " + url.path)
            status, content_type, body, note = self.backend.answer(url.path[len("/api"):], parse_qs(url.query))
        except NotFound as e:
            status, content_type, body, note = 404, "application/json", json.dumps({"code": 404, "message": str(e)}), ""
        except ValueError as e:
            status, content_type, body, note = 400, "application/json", json.dumps({"code": 400, "message": str(e)}), ""
        data = body if isinstance(body, bytes) else body.encode("utf-8")
        self.note = note
        self.send_response(status)
        self.send_header("Content-Type", content_type + "; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_request(self, code="-", size="-"):
        sys.stderr.write("%s %s %s %s%s\n" % (self.log_date_time_string(), self.command, self.path, code,
                                              " " + self.note if getattr(self, "note", "") else ""))


def main():
    parser = argparse.ArgumentParser(description="Stand-in backend for the app, under /api.")
    parser.add_argument("--port", type=int, default=8089)
    args = parser.parse_args()
    base = "http://127.0.0.1:%d" % args.port
    with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
        data = json.loads(f.read().replace("{base}", base))
    data["base"] = base
    Handler.backend = Backend(data)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    sys.stderr.write("backend on %s/api\n" % base)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
