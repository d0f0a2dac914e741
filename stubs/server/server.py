#!/usr/bin/env python3
# Stand-in for the app's order server (util/OApi.java talks to it), which can't be had.
# Python 3 standard library only; its data lives in SQLite, built at every start from seed.sql beside it.
#
#   python3 stubs/server/server.py PORT [DBFILE]
#
# Listens on 127.0.0.1:PORT and prints "ready" once it does. Without DBFILE the database is kept in
# memory; a given DBFILE is deleted and built afresh. The app finds it through the system property
# pordine.server, e.g. http://127.0.0.1:PORT. Every POST answers HTTP 200 with {"msg", "topics"};
# GET /img/... answers placeholder.png, any other GET a small page.
import datetime
import html
import json
import os
import secrets
import sqlite3
import sys
import threading
import traceback
from decimal import Decimal, ROUND_HALF_UP
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
OK = '操作成功!!'
MARKS = {'delivery': '未发货', 'allocate': '已分配', 'finish': '已发货'}
# modules whose calls name a supplier in regID
SUPPLIER_MODULES = {'product', 'advertise', 'categorie', 'shopcar', 'client', 'order', 'sales'}
HANDLERS = {}
db = None
PNG = b''
ADDRESS = ('NameIt', 'Address', 'City', 'Zip', 'Tele', 'Piva', 'CodiceFiscale')
lock = threading.Lock()


class Form(dict):
    """The posted fields; a field not sent reads as ''."""

    def __missing__(self, key):
        return ''


def op(module, opr):
    def add(f):
        HANDLERS[module, opr] = f
        return f
    return add


def reply(msg, topics=None, **more):
    return dict(msg=msg, topics=topics or [], **more)


def q(sql, *args):
    return db.execute(sql, args).fetchall()


def one(sql, *args):
    return db.execute(sql, args).fetchone()


def now():
    return datetime.datetime.now().strftime('%Y-%m-%d %H:%M:%S')


def r2(x):
    """Rounds half up to 2 decimals, as the app's CommonUtils.round."""
    return float(Decimal(repr(x)).quantize(Decimal('0.01'), ROUND_HALF_UP))


def amounts(price, n, iva, price_type, rnd=lambda x: x):
    """(gross, net, tax) of a line, as the app works them out; PriceType "0" prices exclude IVA."""
    if price_type == '0':
        net = r2(price * n)
        tax = rnd(net * iva / 100)
        return net + tax, net, tax
    gross = r2(price * n)
    net = rnd(gross / (1 + iva / 100))
    return gross, net, gross - net


def url(p, path):
    return 'http://%s/%s' % (p.host, path)


def img(p, reg, name, small=False):
    return url(p, 'img/%s/%s%s.jpg?v=1' % (reg, name, '_s' if small else ''))


def outbox(kind, recipient, code, body):
    db.execute('INSERT INTO outbox (Kind, Recipient, Code, Body, Created) VALUES (?, ?, ?, ?, ?)',
               (kind, recipient, code, body, now()))


# ---- user ----

def user_by_login(login):
    return one('SELECT * FROM users WHERE Login = ?', login)


def new_user(p, taken, done):
    if user_by_login(p['email']):
        return reply(taken)
    db.execute('INSERT INTO users (Login, Pass, Udid) VALUES (?, ?, ?)', (p['email'], p['pass'], p['udid']))
    return reply(done)


@op('user', 'register')
def register(p):
    return new_user(p, 'emailExist', 'success')


@op('user', 'registAccount')
def regist_account(p):
    return new_user(p, 'IsExistedPhone', OK)


@op('user', 'verficaAccount')
def verify_account(p):
    return reply('email is existed' if user_by_login(p['email']) else 'success')


@op('user', 'login')
def login(p):
    u = one('SELECT UserID FROM users WHERE Login = ? AND Pass = ?', p['email'], p['pass'])
    if not u:
        return reply('noUser', type='error')
    db.execute('UPDATE users SET Udid = ?, Vi = ? WHERE UserID = ?', (p['udid'], p['vi'], u['UserID']))
    return reply(str(u['UserID']), type='success')


@op('user', 'forget')
def forget(p):
    """Mails the account a new password."""
    if not user_by_login(p['email']):
        return reply('noEmail')
    password = '%06d' % secrets.randbelow(1000000)
    db.execute('UPDATE users SET Pass = ? WHERE Login = ?', (password, p['email']))
    outbox('mail', p['email'], password, 'La nuova password: %s' % password)
    return reply('success')


@op('user', 'forgetPass')
def forget_pass(p):
    if not user_by_login(p['email']):
        return reply('noPhone')
    db.execute('UPDATE users SET Pass = ? WHERE Login = ?', (p['passWord'], p['email']))
    return reply('success')


@op('user', 'update')
def update_pass(p):
    if not one('SELECT 1 FROM users WHERE UserID = ? AND Pass = ?', p['userID'], p['oldPass']):
        return reply('passError')
    db.execute('UPDATE users SET Pass = ? WHERE UserID = ?', (p['newPass'], p['userID']))
    return reply('success')


@op('user', 'address')
def user_address(p):
    return reply(OK, [address(r, '', 'id') for r in addresses({'UserID': p['userID']})])


@op('user', 'loginScan')
def login_scan(p):
    u = one('SELECT UserID FROM users WHERE Login = ? AND Pass = ?', p['username'], p['password'])
    if not u or not p['token']:
        return reply('noUser')
    db.execute('INSERT OR REPLACE INTO scan_tokens (Token, UserID, Approved) VALUES (?, ?, ?)',
               (p['token'], u['UserID'], now()))
    return reply('success')


def verify_code(p):
    """The SMS with the code made on the phone goes to the outbox."""
    outbox('sms', p['recipient'], p['verifyCode'], 'Codice di verifica: %s' % p['verifyCode'])
    return reply('success')


# ---- supplier ----

@op('supplier', 'shopcarTotal')
def supplier_list(p):
    rows = q('''SELECT s.*, b.widno, b.UserID, COALESCE(m.Name, '') AS Salesman,
                COALESCE(m.SalesmanID, '') AS SalesmanID FROM bindings b JOIN suppliers s ON s.RegID = b.RegID
                LEFT JOIN salesmen m ON m.SalesmanID = b.SalesmanID
                WHERE b.UserID = ? ORDER BY b.Position, s.RegID''', p['userID'])
    if not rows:
        return reply('noList')
    return reply(OK, [dict(RegID=r['RegID'], RegCnName=r['RegCnName'], widno=r['widno'], RegMobile=r['RegMobile'],
                           IsColore=r['IsColore'], RegDesc=r['RegDesc'], imgPath=img(p, r['RegID'], 'logo'),
                           Salesman=r['Salesman'], SalesmanID=r['SalesmanID'], UserID=str(r['UserID']),
                           total=cart_total(p, r['RegID'], r['widno'] or str(r['UserID']))) for r in rows])


@op('supplier', 'insert')
def supplier_link(p):
    """Links the supplier whose client has this token and password, as that client."""
    c = one("SELECT * FROM clients WHERE LinkToken = ? AND LinkPass = ? AND LinkToken <> ''", p['regidJ'], p['pass'])
    if not c or one('SELECT 1 FROM bindings WHERE UserID = ? AND RegID = ?', p['userID'], c['RegID']):
        return reply('noRegID')
    position = one('SELECT COALESCE(MAX(Position), 0) + 1 FROM bindings WHERE UserID = ?', p['userID'])[0]
    db.execute('INSERT INTO bindings (UserID, RegID, widno, SalesmanID, Position) VALUES (?, ?, ?, ?, ?)',
               (p['userID'], c['RegID'], c['id_no'], c['SalesmanID'], position))
    return reply(OK)


@op('supplier', 'change')
def supplier_positions(p):
    for d in json.loads(p['dataList'] or '[]'):
        db.execute('UPDATE bindings SET Position = ? WHERE UserID = ? AND RegID = ?',
                   (d['position'], p['userID'], d['supplierID']))
    return reply('success')


# ---- catalogue ----

PRODUCTS = '''SELECT p.*, p.PriceType AS priceType, p.Iva AS iva, s.DdtIsNonTax, s.MinOrder,
    COALESCE(c.Quantity1, 0) AS Quantity1, COALESCE(c.cNote, '') AS cNote,
    EXISTS (SELECT 1 FROM colors k WHERE k.RegID = p.RegID AND k.id_no = p.id_no) AS HasColor
  FROM products p JOIN suppliers s ON s.RegID = p.RegID
  LEFT JOIN cart c ON c.RegID = p.RegID AND c.id_no = p.id_no AND c.ClientID = :c
  WHERE p.RegID = :r AND {} ORDER BY p.CpflCode, p.id_no'''
FILTERS = {'flcode': "p.CpflCode LIKE :f || '%'", 'barcode': 'p.Barcode = :f',
           'filter': "(p.NameIt LIKE :like OR p.NameCn LIKE :like OR p.Code LIKE :like OR p.Barcode LIKE :like)",
           'new': 'p.IsNew = 1', 'recommend': 'p.IsRecommend = 1', 'scount': 'p.Discount > 0'}


def products(p, reg, client, where):
    """The supplier's products with this client's cart quantity, note and colours."""
    rows = db.execute(PRODUCTS.format(where), dict(r=reg, c=client, f=p['filter'], like='%' + p['filter'] + '%'))
    return [dict(r, mPrice=r2(r['sPrice'] * (1 - r['Discount'] / 100)), color=color_text(reg, client, r['id_no']),
                 Path=img(p, reg, r['Barcode'], True), BigPath=img(p, reg, r['Barcode']),
                 ImgPath=img(p, reg, r['Barcode']))
            for r in rows.fetchall()]


def color_text(reg, client, idno):
    """The line's colours in the app's own form, e.g. "Rosso : 2,Blu : 4"."""
    rows = q('''SELECT k.C_ColoreText, n.Num FROM cart_colors n JOIN colors k ON k.RegID = n.RegID
                AND k.id_no = n.id_no AND k.C_ColoreCode = n.ColorCode
                WHERE n.RegID = ? AND n.ClientID = ? AND n.id_no = ? AND n.Num > 0 ORDER BY k.rowid''',
             reg, client, idno)
    return ','.join('%s : %d' % (r['C_ColoreText'], r['Num']) for r in rows)


def cart_total(p, reg, client):
    """The cart total as the app's CalculateTotal adds it up."""
    t = 0
    for d in products(p, reg, client, 'c.id_no IS NOT NULL'):
        gross, net, tax = amounts(d['mPrice'], d['Quantity1'], d['iva'], d['PriceType'])
        t += net if d['DdtIsNonTax'] == '1' and d['PriceType'] == '0' else gross
    return r2(t)


@op('product', 'product')
def product_list(p):
    return reply(OK, products(p, p['regID'], p['clientID'], FILTERS.get(p['type'], '1')))


@op('product', 'photo')
def product_photos(p):
    r = one('SELECT * FROM products WHERE RegID = ? AND Barcode = ?', p['regID'], p['barcode'])
    n = r['Photos'] if r else 0
    return reply(OK, [img(p, p['regID'], '%s_%d' % (p['barcode'], i)) for i in range(1, n + 1)])


@op('product', 'color')
def product_colors(p):
    rows = q('''SELECT k.C_ColoreCode, k.C_ColoreText, COALESCE(n.Num, 0) AS Color_Num FROM colors k
                LEFT JOIN cart_colors n ON n.RegID = k.RegID AND n.id_no = k.id_no AND n.ColorCode = k.C_ColoreCode
                AND n.ClientID = ? WHERE k.RegID = ? AND k.id_no = ? ORDER BY k.rowid''',
             p['clientID'], p['regID'], p['idno'])
    return reply(OK, [dict(r) for r in rows])


@op('advertise', 'ad')
def ads(p):
    topics = []
    for r in q('SELECT * FROM ads WHERE RegID = ? ORDER BY id', p['regID']):
        path = {'product': r['AdEventPath'], 'html': url(p, 'ad/%d' % r['id'])}.get(r['AdType'], '')
        topics.append(dict(AdEvent=r['Title'], AdType=r['AdType'], AdEventPath=path,
                           AdImagePath=img(p, r['RegID'], 'ad%d' % r['id'])))
    return reply(OK, topics)


@op('categorie', 'categorie')
def categories(p):
    rows = q('''SELECT c.*, (SELECT COUNT(*) FROM products p
                WHERE p.RegID = c.RegID AND p.CpflCode LIKE c.fl_code || '%') AS count
                FROM categories c WHERE c.RegID = ? ORDER BY c.fl_code''', p['regID'])
    return reply(OK, [dict(fl_code=r['fl_code'], fl_name=r['fl_name'], it_name=r['it_name'], fl_IsShow=r['fl_IsShow'],
                           count=str(r['count']), ImgPath=img(p, r['RegID'], 'cat' + r['fl_code'])) for r in rows])


# ---- cart ----

def clear_line(reg, client, idno=None):
    for table in ('cart', 'cart_colors'):
        db.execute('DELETE FROM %s WHERE RegID = ? AND ClientID = ? AND id_no = COALESCE(?, id_no)' % table,
                   (reg, client, idno))


@op('shopcar', 'insert')
def cart_set(p):
    """Sets the line's quantity and the colour counts sent; 0 removes them."""
    reg, client, idno = p['regID'], p['clientID'], p['idno']
    if not one('SELECT 1 FROM products WHERE RegID = ? AND id_no = ?', reg, idno):
        return reply('noActivity')
    if int(p['quantity'] or 0) <= 0:
        clear_line(reg, client, idno)
        return reply('success')
    db.execute('INSERT OR REPLACE INTO cart VALUES (?, ?, ?, ?, ?)',
               (reg, client, idno, int(p['quantity']), p['cNote']))
    for c in json.loads(p['colorList'] or '[]'):
        key = (reg, client, idno, str(c['colorCode']))
        if int(c['colorNum']) > 0:
            db.execute('INSERT OR REPLACE INTO cart_colors VALUES (?, ?, ?, ?, ?)', key + (int(c['colorNum']),))
        else:
            db.execute('DELETE FROM cart_colors WHERE RegID = ? AND ClientID = ? AND id_no = ? AND ColorCode = ?', key)
    return reply('success')


@op('shopcar', 'get')
def cart_get(p):
    return reply(OK, products(p, p['regID'], p['clientID'], 'c.id_no IS NOT NULL'))


@op('shopcar', 'delete')
def cart_delete(p):
    clear_line(p['regID'], p['clientID'], p['idno'])
    return reply('success')


@op('shopcar', 'deleteAll')
def cart_clear(p):
    clear_line(p['regID'], p['clientID'])
    return reply('success')


# ---- client: addresses ----

def owner(p, client):
    """A client's extra addresses, or the user's branch addresses where clientID names no client."""
    if one('SELECT 1 FROM clients WHERE RegID = ? AND id_no = ?', p['regID'], client):
        return {'RegID': p['regID'], 'ClientID': client}
    return {'UserID': p['userID']}


def owned(keys):
    return ' AND '.join('%s = ?' % k for k in keys)


def addresses(o):
    return q('SELECT * FROM addresses WHERE %s ORDER BY id' % owned(o), *o.values())


def address(r, prefix, id_key, **more):
    """An address row under the keys one endpoint reads, e.g. W_NameIt ... id_no."""
    return dict({prefix + k: r[k] for k in ADDRESS}, **{id_key: str(r['id'])}, **more)


@op('client', 'updateLookDate')
def look_date(p):
    db.execute('UPDATE bindings SET LookDate = ? WHERE UserID = ? AND RegID = ?', (now(), p['userID'], p['regID']))
    return reply('success')


@op('client', 'address')
def client_address(p):
    main = one('''SELECT W_NameIt, W_Address, W_City, W_Zip, W_Tele, W_Piva, W_CodiceFiscale, id_no FROM clients
                  WHERE RegID = ? AND id_no = ?''', p['regID'], p['clientID'])
    topics = [dict(main, type='main')] if main else []
    return reply(OK, topics + [address(r, 'W_', 'id_no', type='child') for r in addresses(owner(p, p['clientID']))])


@op('client', 'multiple')
def client_multiple(p):
    return reply(OK, [address(r, 'Add_W_', 'Add_Index_Id') for r in addresses(owner(p, p['clientID']))])


@op('client', 'saveMulti')
def client_save(p):
    o = owner(p, p['clientID'])
    fields = {k: p[f] for k, f in zip(ADDRESS, ('nameIt', 'address', 'city', 'zip', 'tel', 'piva', 'cf'))}
    if p['stuts'] == 'new':
        cols = dict(o, **fields)
        db.execute('INSERT INTO addresses (%s) VALUES (%s)' % (', '.join(cols), ', '.join('?' * len(cols))),
                   tuple(cols.values()))
    elif not db.execute('UPDATE addresses SET %s WHERE id = ? AND %s' % (', '.join('%s = ?' % k for k in fields),
                        owned(o)), (*fields.values(), p['widno'], *o.values())).rowcount:
        return reply('noActivity')
    return reply('success')


@op('client', 'delete')
def client_delete(p):
    o = owner(p, p['clientID'])
    db.execute('DELETE FROM addresses WHERE id = ? AND %s' % owned(o), (p['widno'], *o.values()))
    return reply('success')


# ---- orders and sales ----

@op('order', 'make')
def order_make(p):
    """Makes the order from the stored cart, which then empties."""
    reg, client = p['regID'], p['clientID']
    if p['salesman'] == 'sdNoInfoTest':
        return reply('testAccount')
    if not p['iClientID']:
        return reply('PromptInvoiceClient')
    lines = q('''SELECT c.*, p.sPrice, p.Discount FROM cart c
                 JOIN products p ON p.RegID = c.RegID AND p.id_no = c.id_no
                 WHERE c.RegID = ? AND c.ClientID = ? ORDER BY p.CpflCode, p.id_no''', reg, client)
    if not lines:
        return reply('noList')
    token = secrets.token_hex(8)
    main = p['isUser'] == '1' and one('SELECT W_NameIt FROM clients WHERE RegID = ? AND id_no = ?', reg, client)
    db.execute('''INSERT INTO orders (Token, RegID, ClientID, IsUser, UserID, Client, iClientID, iClient, dClientID,
                  dClient, DocType, Salesman, D_Note, N_Note, Amount, TaxAmount, Tax, D_IntDate, OperatingDate, Status)
                  VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'delivery')''',
               (token, reg, client, p['isUser'], p['userID'], main[0] if main else p['iClient'], p['iClientID'],
                p['iClient'], p['dClientID'] or p['iClientID'], p['dClient'] or p['iClient'], p['docType'],
                p['salesman'], p['cNote'], p['clientNote'], float(p['amount'] or 0), float(p['taxAmount'] or 0),
                float(p['tax'] or 0), now(), now()))
    for c in lines:
        db.execute('INSERT INTO order_lines VALUES (?, ?, ?, ?, ?, ?, ?)', (token, c['id_no'], c['sPrice'],
                   c['Discount'], c['Quantity1'], c['cNote'], color_text(reg, client, c['id_no'])))
    clear_line(reg, client)
    return reply(OK)


@op('order', 'insertOrderQuantity')
def salesman_count(p):
    """Counts one more order for the user's salesman at this supplier."""
    b = one('SELECT SalesmanID FROM bindings WHERE UserID = ? AND RegID = ?', p['userID'], p['regID'])
    if not b or p['type'] != 'add':
        return reply('noActivity')
    db.execute('UPDATE salesmen SET OrderCount = OrderCount + 1 WHERE SalesmanID = ?', (b[0],))
    return reply('success')


@op('order', 'getAll')
def order_list(p):
    rows = q('SELECT * FROM orders WHERE RegID = ? AND ClientID = ? AND Status = ? ORDER BY id DESC',
             p['regID'], p['clientID'], p['stuts'])
    return reply(OK, [dict(XsdhdId='DH%06d' % r['id'], Amount=r['Amount'], D_IntDate=r['D_IntDate'],
                           OperatingDate=r['OperatingDate'], Mark=MARKS.get(r['Status'], ''), DocType=r['DocType'],
                           Token=r['Token'], TaxAmount=r['TaxAmount'], Tax=r['Tax'], Client=r['Client'],
                           Client_Id=r['ClientID'] if r['IsUser'] == '1' else '', D_Note=r['D_Note'],
                           Status=r['Status'], N_Note=r['N_Note']) for r in rows])


LINES = '''SELECT l.*, p.NameCn, p.NameIt, p.Barcode, p.Code, p.CpflCode, p.PackQuantity, p.BoxQuantity, p.Iva,
    p.PriceType, p.RegID, s.DdtIsNonTax,
    EXISTS (SELECT 1 FROM colors k WHERE k.RegID = p.RegID AND k.id_no = p.id_no) AS HasColor
  FROM {0} l JOIN {1} o ON o.Token = l.Token JOIN products p ON p.RegID = o.RegID AND p.id_no = l.id_no
  JOIN suppliers s ON s.RegID = o.RegID WHERE l.Token = ? ORDER BY l.rowid'''


def doc_lines(p, lines, docs, token):
    return [dict(r, imgPath=img(p, r['RegID'], r['Barcode'], True), imgBigPath=img(p, r['RegID'], r['Barcode']))
            for r in q(LINES.format(lines, docs), token)]


@op('order', 'orderProduct')
def order_lines(p):
    return reply(OK, [dict(d, S_Discount_2=0, S_Discount_3=0, S_Discount_4=0)
                      for d in doc_lines(p, 'order_lines', 'orders', p['xsdhdid'])])


@op('sales', 'getAll')
def sales_list(p):
    topics = []
    for r in q('SELECT * FROM sales WHERE RegID = ? AND ClientID = ? ORDER BY id DESC',
               p['regID'], p['clientID'] or p['userID']):
        t = [0, 0, 0]
        for d in doc_lines(p, 'sales_lines', 'sales', r['Token']):
            price = d['S_Price1']
            for k in ('S_Discount', 'S_Discount_2', 'S_Discount_3'):
                price *= 1 - d[k] / 100
            t = [a + b for a, b in zip(t, amounts(price, d['Quantity1'], d['Iva'], d['PriceType'], r2))]
        topics.append(dict(XschdId='XS%06d' % r['id'], Amount=r2(t[0]), TaxAmount=r2(t[1]), Tax=r2(t[2]),
                           OperatingDate=r['OperatingDate'], DocType=r['DocType'], Token=r['Token'],
                           Client=r['Client'], Status=r['Status']))
    return reply(OK, topics)


@op('sales', 'salesProduct')
def sales_lines(p):
    return reply(OK, [dict(d, IsDiscount='1' if d['S_Discount'] or d['S_Discount_2'] or d['S_Discount_3'] else '0')
                      for d in doc_lines(p, 'sales_lines', 'sales', p['token'])])


# ---- HTTP ----

def page(title, text):
    return ('<!DOCTYPE html><html><head><meta charset="utf-8"><title>%s</title></head>'
            '<body><h1>%s</h1>%s</body></html>' % (html.escape(title), html.escape(title), text))


class Handler(BaseHTTPRequestHandler):
    def send(self, ctype, data):
        self.send_response(200)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        n = int(self.headers.get('Content-Length') or 0)
        p = Form(parse_qsl(self.rfile.read(n).decode('utf-8'), keep_blank_values=True))
        p.host = self.headers.get('Host') or '127.0.0.1:%d' % self.server.server_address[1]
        parts = urlsplit(self.path)
        module = next((w for w in parts.query.split('&') if w and '=' not in w), '')
        f = HANDLERS.get((module, dict(parse_qsl(parts.query)).get('opr')))
        if parts.path.endswith('/LoginGetVerifyCode.php'):
            f = verify_code
        with lock:
            try:
                if not f or module in SUPPLIER_MODULES and not one('SELECT 1 FROM suppliers WHERE RegID = ?',
                                                                     p['regID']):
                    body = reply('noActivity')
                else:
                    body = f(p)
                db.commit()
            except Exception:
                db.rollback()
                traceback.print_exc()
                body = reply('noActivity')
        self.send('application/json; charset=utf-8', json.dumps(body, ensure_ascii=False).encode('utf-8'))

    def do_GET(self):
        path = urlsplit(self.path).path
        if path.startswith('/img/'):
            return self.send('image/png', PNG)
        with lock:
            ad = one('SELECT * FROM ads WHERE id = ?', path[4:]) if path.startswith('/ad/') else None
            if ad:
                text = page(ad['Title'], '<p>%s</p>' % html.escape(ad['Body']))
            else:
                text = page('Order server', '<ul>%s</ul>' % ''.join(
                    '<li><b>%s</b>: %s</li>' % (html.escape(r['RegCnName']), html.escape(r['RegDesc']))
                    for r in q('SELECT * FROM suppliers ORDER BY RegID')))
        self.send('text/html; charset=utf-8', text.encode('utf-8'))

    def log_message(self, *args):
        pass


def main():
    global db, PNG
    port = int(sys.argv[1])
    path = sys.argv[2] if len(sys.argv) > 2 else ':memory:'
    for old in (path, path + '-journal') if path != ':memory:' else ():
        if os.path.exists(old):
            os.remove(old)
    db = sqlite3.connect(path, check_same_thread=False)
    db.row_factory = sqlite3.Row
    with open(os.path.join(HERE, 'seed.sql'), encoding='utf-8') as f:
        db.executescript(f.read())
    with open(os.path.join(HERE, 'placeholder.png'), 'rb') as f:
        PNG = f.read()
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('ready', flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    main()
